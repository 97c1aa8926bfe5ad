/*
 * Exposes three POST endpoints under the "monitor" mapping that run a monitoring scheme or read a
 * stored result. All lookup and scoring is left to PbdMonitorApiQueryService, fetched from
 * PbdBusinessFactory on every call. Each endpoint logs the request as JSON, checks its required
 * strings, then calls the service. The two execute endpoints receive a map; an "error" key in it
 * becomes a failed CustomApiResult whose code and localized message come from PbdMonitorErrorCode,
 * chosen by the "errorCode" string. Exceptions are sorted by type: PbdCheckItemApiException keeps
 * its own code, IllegalArgumentException maps to PARAM_ID_OR_NUMBER_REQUIRED, and anything else
 * maps to INTERNAL_ERROR.
 */
package kd.scm.pbd.webapi.controller.monitor;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.custom.annotation.ApiRequestBody;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.scm.pbd.business.PbdBusinessFactory;
import kd.scm.pbd.business.monitor.exception.PbdCheckItemApiException;
import kd.scm.pbd.business.monitor.model.PbdMonitorResSlimModel;
import kd.scm.pbd.business.monitor.service.PbdMonitorApiQueryService;
import kd.scm.pbd.webapi.controller.monitor.model.ExecuteMonitorParam;
import kd.scm.pbd.webapi.controller.monitor.model.ExecuteMonitorResponse;
import kd.scm.pbd.webapi.controller.monitor.model.PbdExecuteMonitorByQueryParam;
import kd.scm.pbd.webapi.controller.monitor.model.QueryResultDetailParam;
import kd.scm.pbd.webapi.controller.monitor.model.QueryResultDetailResponse;

/**
 * 供应商风险监控方案服务 - AI友好接口
 * 提供监控执行等AI友好接口
 *
 * <p>本类提供的接口：
 * <ul>
 *   <li>POST executeMonitor - 触发监控方案执行</li>
 *   <li>POST queryResultDetail - 查询监控结果明细</li>
 *   <li>POST executeMonitorByQuery - 按查询字段定位目标对象并执行监控</li>
 * </ul>
 */
@ApiController(value = "pbd", desc = "供应商风险监控方案服务，提供监控执行等AI友好接口")
@ApiMapping("monitor")
public class PbdMonitorApiController implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Log log = LogFactory.getLog(PbdMonitorApiController.class);

    // ==================== 监控执行管理 ====================

    /**
     * 触发监控执行
     *
     * <p>以 number + targetObjNumber 组合对指定方案进行指定单据的监控评估，
     * 运行全量检查项和指标计算，并生成综合得分与风险等级。</p>
     *
     * <p>参数说明：</p>
     * <ul>
     *   <li>number - 监控方案编码（必填）</li>
     *   <li>targetObjNumber - 监控目标单据编码（必填）</li>
     * </ul>
     *
     * <p>执行成功后返回 resultId，后续可用于 queryResultDetail 查询明细。</p>
     *
     * @param param 监控执行参数（number + targetObjNumber）
     * @return 执行结果，包含 resultId、score、riskLevel、detail 等信息
     */
    @ApiPostMapping(value = "executeMonitor", desc = "执行监控，对指定方案运行全量检查项和指标计算，生成综合得分和风险等级")
    public CustomApiResult<ExecuteMonitorResponse> executeMonitor(
            @ApiRequestBody("监控方案编码参数") ExecuteMonitorParam param) {
        // methodName is used only as the prefix of the log lines in the catch blocks.
        String methodName = "executeMonitor";
        // The whole parameter object is serialized into the info log, so every field the caller
        // sent appears there before any validation runs.
        log.info("executeMonitor 请求：" + JSON.toJSONString(param));

        try {
            // 参数校验：number 和 targetObjNumber 必填
            validateParam(param);

            // 调用业务层执行监控
            PbdMonitorApiQueryService service = getService();
            // The service reports expected failures through the returned map rather than by
            // throwing. The keys read below are the contract between the two layers: "error",
            // "errorCode", "resultId", "score", "riskLevel", "message" and "detail".
            Map<String, Object> data = service.executeMonitor(param.getNumber(), param.getTargetObjNumber());

            // 根据返回数据判断成功或失败
            if (data.containsKey("error")) {
                // errorMsg is used only in the fallback INTERNAL_ERROR message. The recognized
                // codes rebuild their message from request values instead.
                String errorMsg = (String) data.get("error");
                String errorCode = (String) data.get("errorCode");
                // Service code strings are mapped to public "pbd." codes. For example, errorCode
                // "SCHEME_NOT_FOUND" with number "ABC" returns SCHEME_NOT_FOUND with a message
                // that embeds "ABC". An unrecognized or missing errorCode falls through to
                // INTERNAL_ERROR.
                if ("SCHEME_NOT_FOUND".equals(errorCode)) {
                    return CustomApiResult.fail(PbdMonitorErrorCode.SCHEME_NOT_FOUND,
                            PbdMonitorErrorCode.schemeNotFound(param.getNumber()));
                }
                if ("TARGET_OBJ_NOT_FOUND".equals(errorCode)) {
                    return CustomApiResult.fail(PbdMonitorErrorCode.TARGET_OBJ_NOT_FOUND,
                            PbdMonitorErrorCode.targetObjNotFound(param.getTargetObjNumber()));
                }
                return CustomApiResult.fail(PbdMonitorErrorCode.INTERNAL_ERROR,
                        PbdMonitorErrorCode.internalError(errorMsg));
            }

            // 成功：封装轻量结果数据（符合 @ApiModel 规范）
            ExecuteMonitorResponse resp = new ExecuteMonitorResponse();
            // The casts expect a Long, a BigDecimal, two Strings and a PbdMonitorResSlimModel
            // under these keys. A missing key leaves that response field null. A value of another
            // type throws ClassCastException, which the generic handler below reports as
            // INTERNAL_ERROR.
            resp.setResultId((Long)data.get("resultId"));
            resp.setScore((BigDecimal) data.get("score"));
            resp.setRiskLevel((String) data.get("riskLevel"));
            resp.setMessage((String) data.get("message"));
            resp.setDetail((PbdMonitorResSlimModel) data.get("detail"));
            // The success response carries resultId, which a caller passes to queryResultDetail to
            // read the stored result later.
            return CustomApiResult.success(resp);

        } catch (PbdCheckItemApiException e) {
            // A validation failure answers the code that the check put on the exception.
            log.warn(methodName + " 参数校验失败：" + e.getMessage());
            return CustomApiResult.fail(e.getErrorCode(), e.getErrorMsg());
        } catch (IllegalArgumentException e) {
            // Java requires this subclass handler before the Exception handler. It catches an
            // IllegalArgumentException thrown inside the service, which is then reported as a
            // parameter error under PARAM_ID_OR_NUMBER_REQUIRED.
            log.warn(methodName + " 参数校验失败：" + e.getMessage());
            return CustomApiResult.fail(PbdMonitorErrorCode.PARAM_ID_OR_NUMBER_REQUIRED, e.getMessage());
        } catch (Exception e) {
            // An unexpected failure is logged with its stack trace, and the caller receives
            // INTERNAL_ERROR carrying the exception message.
            log.error(methodName + " 异常：", e);
            return fail(e);
        }
    }

    /**
     * 查询监控结果明细
     *
     * <p>通过 resultId 查询指定监控执行记录的明细，可选传入 dimValueId。</p>
     *
     * @param param 查询参数（resultId + 可选 dimValueId）
     * @return 监控结果明细
     */
    @ApiPostMapping(value = "queryResultDetail", desc = "查询监控结果明细，返回各检查项得分、各指标计算值及异常标记")
    public CustomApiResult<QueryResultDetailResponse> queryResultDetail(
            @ApiRequestBody("监控结果查询参数") QueryResultDetailParam param) {
        String methodName = "queryResultDetail";
        log.info("queryResultDetail 请求：" + JSON.toJSONString(param));

        try {
            // 参数校验
            if (param == null || StringUtils.isBlank(param.getResultId())) {
                // A null param or a blank resultId is raised as IllegalArgumentException so that
                // it reaches the handler below, which answers PARAM_ID_OR_NUMBER_REQUIRED. The
                // message built here carries that same code as its prefix. dimValueId is optional
                // and is passed on as received.
                throw new IllegalArgumentException(PbdMonitorErrorCode.paramResultIdRequired());
            }

            // 调用业务层查询结果明细
            PbdMonitorApiQueryService service = getService();
            // This endpoint receives a model rather than an error map, so a lookup failure can
            // reach the caller only as an exception from the service.
            PbdMonitorResSlimModel detail = service.queryResultDetail(
                    param.getResultId(), param.getDimValueId());

            // 封装轻量结果数据（符合 @ApiModel 规范）
            QueryResultDetailResponse resp = new QueryResultDetailResponse();
            resp.setDetail(detail);
            return CustomApiResult.success(resp);

        } catch (IllegalArgumentException e) {
            log.warn(methodName + " 参数校验失败：" + e.getMessage());
            // A blank resultId thus answers with the same code as other argument failures, and the
            // message text distinguishes them.
            return CustomApiResult.fail(PbdMonitorErrorCode.PARAM_ID_OR_NUMBER_REQUIRED, e.getMessage());
        } catch (Exception e) {
            log.error(methodName + " 异常：", e);
            return fail(e);
        }
    }

    // ==================== 通过查询字段定位目标对象执行监控 ====================

    /**
     * 按查询字段定位目标对象并执行监控
     *
     * <p>通过目标表单 + 查询字段 + 查询值定位目标对象，再执行监控方案。
     * 无需调用方提前知道单据编码，适合只掌握某个业务属性的场景。</p>
     *
     * <p>典型调用示例：</p>
     * <pre>
     * POST /monitor/executeMonitorByQuery
     * {
     *   "number": "xxxxx",
     *   "targetFormId": "bd_supplier",
     *   "queryField": "name",
     *   "queryValue": "测试供应商A"
     * }
     * </pre>
     *
     * @param param 查询定位参数（number + targetFormId + queryField + queryValue）
     * @return 监控执行结果
     */
    @ApiPostMapping(value = "executeMonitorByQuery", desc = "按查询字段定位目标对象并执行监控，通过 targetFormId + queryField + queryValue 灵活定位目标对象，执行监控方案生成综合得分和风险等级")
    public CustomApiResult<ExecuteMonitorResponse> executeMonitorByQuery(
            @ApiRequestBody("监控方案编码 + 目标表单 + 查询定位参数") PbdExecuteMonitorByQueryParam param) {
        String methodName = "executeMonitorByQuery";
        log.info("executeMonitorByQuery 请求：" + JSON.toJSONString(param));

        try {
            // 参数校验
            validateByQueryParam(param);

            PbdMonitorApiQueryService service = getService();

            // 调用 Service 层完成查询定位 + 触发监控
            Map<String, Object> data = service.executeMonitorByQuery(
                    param.getNumber(),
                    param.getTargetFormId(),
                    param.getQueryField(),
                    param.getQueryValue());

            // 根据返回数据判断成功或失败
            if (data.containsKey("error")) {
                // This endpoint recognizes five service codes, three more than executeMonitor.
                // They are an invalid field, several matching records, and a missing form.
                String errorMsg = (String) data.get("error");
                String errorCode = (String) data.get("errorCode");
                if ("SCHEME_NOT_FOUND".equals(errorCode)) {
                    return CustomApiResult.fail(PbdMonitorErrorCode.SCHEME_NOT_FOUND,
                            PbdMonitorErrorCode.schemeNotFound(param.getNumber()));
                }
                if ("TARGET_OBJ_NOT_FOUND".equals(errorCode)) {
                    // The not-found message names queryValue, because the caller supplied no
                    // target number. The other codes fill their message from targetFormId,
                    // queryField or queryValue.
                    return CustomApiResult.fail(PbdMonitorErrorCode.TARGET_OBJ_NOT_FOUND,
                            PbdMonitorErrorCode.targetObjNotFound(param.getQueryValue()));
                }
                if ("QUERY_FIELD_INVALID".equals(errorCode)) {
                    return CustomApiResult.fail(PbdMonitorErrorCode.PARAM_QUERY_FIELD_INVALID,
                            PbdMonitorErrorCode.queryFieldInvalid(param.getTargetFormId(), param.getQueryField()));
                }
                if ("TARGET_OBJ_QUERY_DUPLICATED".equals(errorCode)) {
                    return CustomApiResult.fail(PbdMonitorErrorCode.TARGET_OBJ_QUERY_DUPLICATED,
                            PbdMonitorErrorCode.targetObjQueryDuplicated(param.getQueryField(), param.getQueryValue()));
                }
                if ("TARGET_FORM_META_NOT_FOUND".equals(errorCode)) {
                    return CustomApiResult.fail(PbdMonitorErrorCode.TARGET_FORM_META_NOT_FOUND,
                            PbdMonitorErrorCode.targetFormMetaNotFound(param.getTargetFormId()));
                }
                return CustomApiResult.fail(PbdMonitorErrorCode.INTERNAL_ERROR,
                        PbdMonitorErrorCode.internalError(errorMsg));
            }

            // 成功：封装结果数据（与 executeMonitor 保持一致的结构）
            ExecuteMonitorResponse resp = new ExecuteMonitorResponse();
            // The response is filled from the same map keys, with the same casts, as in
            // executeMonitor, so both execute endpoints return the same shape.
            resp.setResultId((Long)data.get("resultId"));
            resp.setScore((BigDecimal) data.get("score"));
            resp.setRiskLevel((String) data.get("riskLevel"));
            resp.setMessage((String) data.get("message"));
            resp.setDetail((PbdMonitorResSlimModel) data.get("detail"));
            return CustomApiResult.success(resp);

        } catch (PbdCheckItemApiException e) {
            log.warn(methodName + " 参数校验失败：" + e.getMessage());
            // Validation failures from validateByQueryParam carry the specific code set on the
            // exception. For example, a blank targetFormId answers PARAM_TARGET_FORM_ID_REQUIRED.
            return CustomApiResult.fail(e.getErrorCode(), e.getErrorMsg());
        } catch (IllegalArgumentException e) {
            log.warn(methodName + " 参数校验失败：" + e.getMessage());
            // As in executeMonitor, other argument failures share PARAM_ID_OR_NUMBER_REQUIRED as
            // the response code.
            return CustomApiResult.fail(PbdMonitorErrorCode.PARAM_ID_OR_NUMBER_REQUIRED, e.getMessage());
        } catch (Exception e) {
            log.error(methodName + " 异常：", e);
            return fail(e);
        }
    }

    // ==================== 私有方法 ====================

    /**
     * 获取业务 Service
     */
    private PbdMonitorApiQueryService getService() {
        // The service is looked up on each call rather than kept in a field, so the controller
        // holds no state between requests.
        return PbdBusinessFactory.serviceOf(PbdMonitorApiQueryService.class);
    }

    /**
     * 参数校验（executeMonitor接口）
     * <p>number 和 targetObjNumber 均为必填</p>
     */
    private void validateParam(ExecuteMonitorParam param) {
        // The checks run in order and stop at the first blank value, so a request missing both
        // fields reports only number. Both checks use the PARAM_NUMBER_REQUIRED code; only their
        // messages differ.
        if (StringUtils.isBlank(param.getNumber())) {
            throw new PbdCheckItemApiException("PARAM_NUMBER_REQUIRED", PbdMonitorErrorCode.PARAM_NUMBER_REQUIRED,
                    PbdMonitorErrorCode.paramNumberRequired());
        }
        if (StringUtils.isBlank(param.getTargetObjNumber())) {
            throw new PbdCheckItemApiException("PARAM_NUMBER_REQUIRED", PbdMonitorErrorCode.PARAM_NUMBER_REQUIRED,
                    PbdMonitorErrorCode.paramTargetObjNumberRequired());
        }
    }

    /**
     * 参数校验（executeMonitorByQuery 接口）
     * <p>number、targetFormId、queryField、queryValue 均为必填</p>
     */
    private void validateByQueryParam(PbdExecuteMonitorByQueryParam param) {
        // The checks run in order: number, then targetFormId, then queryField and queryValue
        // together. A blank field or a blank value raises the single
        // PARAM_QUERY_FIELD_VALUE_REQUIRED code, whose message does not say which of the two was
        // missing.
        if (StringUtils.isBlank(param.getNumber())) {
            throw new PbdCheckItemApiException("PARAM_NUMBER_REQUIRED", PbdMonitorErrorCode.PARAM_NUMBER_REQUIRED,
                    PbdMonitorErrorCode.paramNumberRequired());
        }
        if (StringUtils.isBlank(param.getTargetFormId())) {
            throw new PbdCheckItemApiException("PARAM_TARGET_FORM_ID_REQUIRED", PbdMonitorErrorCode.PARAM_TARGET_FORM_ID_REQUIRED,
                    PbdMonitorErrorCode.paramTargetFormIdRequired());
        }
        if (StringUtils.isBlank(param.getQueryField()) || StringUtils.isBlank(param.getQueryValue())) {
            throw new PbdCheckItemApiException("PARAM_QUERY_FIELD_VALUE_REQUIRED", PbdMonitorErrorCode.PARAM_QUERY_FIELD_VALUE_REQUIRED,
                    PbdMonitorErrorCode.queryFieldValueRequired());
        }
    }

    /**
     * 异常处理
     */
    private <T> CustomApiResult<T> fail(Exception e) {
        // The type parameter lets one helper build a failure for either response type. The
        // exception message becomes argument {1} of internalError.
        return CustomApiResult.fail(PbdMonitorErrorCode.INTERNAL_ERROR,
                PbdMonitorErrorCode.internalError(e.getMessage()));
    }
}
