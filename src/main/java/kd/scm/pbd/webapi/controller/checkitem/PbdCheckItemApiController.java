/*
 * Exposes one POST endpoint, checkitem/executeCheckItem, that runs a check item against one target
 * record and wraps every outcome in a CustomApiResult. Each request is logged, checked for four
 * required strings, and then handed to the query service from PbdBusinessFactory, which finds the
 * target and does the scoring. No failure leaves the method as an exception. Success carries the
 * service's PbdCheckItemResult, and each catch clause maps its failure to a pbd code and message.
 * The controller keeps no per-request state; its only fields are static.
 */
package kd.scm.pbd.webapi.controller.checkitem;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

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
import kd.scm.pbd.business.monitor.model.PbdCheckItemResult;
import kd.scm.pbd.business.monitor.service.PbdCheckItemApiQueryService;
import kd.scm.pbd.webapi.controller.checkitem.model.CheckItemExecuteParam;

/**
 * 供应商风险检查项 API 控制器
 * <p>
 * 提供执行检查项检查的端点 executeCheckItem。
 */
@ApiController(
        value = "pbd",
        desc = "供应商风险检查项服务，提供检查项执行检查的AI友好接口")
@ApiMapping("checkitem")
public class PbdCheckItemApiController implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The logger is static, so it is shared by all instances and is not part of the serialized
     * state of this Serializable controller.
     */
    private static final Log log = LogFactory.getLog(PbdCheckItemApiController.class);

    /**
     * 执行检查项检查
     */
    @ApiPostMapping(
            value = "executeCheckItem",
            desc = "执行检查项检查，对指定检查项和目标对象运行检查计算，"
                    + "返回检查项业务模型（含得分、风险等级与分录结果）；"
                    + "目标对象通过 queryField + queryValue 显式定位（queryField 必须是目标表单实际存在的字段 Key）"
    )
    public CustomApiResult<PbdCheckItemResult> executeCheckItem(
            @ApiRequestBody(value = "检查项执行参数，需指定检查项编码、目标表单，以及 queryField + queryValue 对目标对象进行等值定位")
            CheckItemExecuteParam param) {
        // The whole parameter object is written to JSON for the info log, so every request field,
        // queryValue included, appears in the log.
        log.info("executeCheckItem 请求：" + JSON.toJSONString(param));

        try {
            // Validation runs before the service is fetched, so a request with a blank field never
            // reaches the service. A null param fails inside validation with a
            // NullPointerException, which only the last catch clause matches, so it is returned as
            // pbd.500001.
            validateExecuteParam(param);

            // queryField + queryValue 等值定位目标对象
            PbdCheckItemApiQueryService service = getService();
            // The service gets the four strings exactly as sent. Validation only rejects blank
            // values, so leading or trailing spaces around a non-blank value still reach the
            // lookup.
            PbdCheckItemResult data = service.executeCheckItem(
                    param.getCheckItemNumber(),
                    param.getTargetFormId(),
                    param.getQueryField(),
                    param.getQueryValue()
            );

            return CustomApiResult.success(data);

        } catch (IllegalArgumentException e) {
            // Only the exception message is logged here, at warn level and with no stack trace.
            log.warn("executeCheckItem 参数校验失败：" + e.getMessage());
            // Validation failures carry their own code (100010, 100011 or 100013) on a
            // PbdCheckItemApiException; any other argument failure is returned under pbd.100001.
            return CustomApiResult.fail(PbdCheckItemErrorCode.PARAM_ID_OR_NUMBER_REQUIRED, e.getMessage());
        } catch (PbdCheckItemApiException e) {
            // Business and validation failures keep the code and message put on the exception.
            log.warn("executeCheckItem 业务失败：" + e.getErrorCode() + " - " + e.getErrorMsg());
            return CustomApiResult.fail(e.getErrorCode(), e.getErrorMsg());
        } catch (Exception e) {
            // Unmatched failures, such as runtime errors raised inside the service, are the only
            // ones logged with a full stack trace, at error level.
            log.error("executeCheckItem 异常：", e);
            return fail(e);
        }
    }

    // -------------------------------------------------------------------------
    // 内部工具方法
    // -------------------------------------------------------------------------

    /**
     * 获取业务服务实例
     */
    private PbdCheckItemApiQueryService getService() {
        // The service is looked up on every call and not cached in a field, so the controller
        // holds no reference to it between requests.
        return PbdBusinessFactory.serviceOf(PbdCheckItemApiQueryService.class);
    }

    /**
     * 校验执行接口入参：checkItemNumber、targetFormId、queryField 与 queryValue 均为必填
     *
     * @param param 请求参数
     */
    private void validateExecuteParam(CheckItemExecuteParam param) {
        // The checks run in a fixed order and stop at the first failure. A request missing both
        // checkItemNumber and targetFormId therefore reports only pbd.100010. isBlank treats null,
        // empty and whitespace-only values alike.
        if (StringUtils.isBlank(param.getCheckItemNumber())) {
            throw new PbdCheckItemApiException("PARAM_CHECK_ITEM_NUMBER_REQUIRED", PbdCheckItemErrorCode.PARAM_CHECK_ITEM_NUMBER_REQUIRED,
                    PbdCheckItemErrorCode.checkItemNumberRequired());
        }
        if (StringUtils.isBlank(param.getTargetFormId())) {
            throw new PbdCheckItemApiException("PARAM_TARGET_FORM_ID_REQUIRED", PbdCheckItemErrorCode.PARAM_TARGET_FORM_ID_REQUIRED,
                    PbdCheckItemErrorCode.targetFormIdRequired());
        }
        // queryField 与 queryValue 均为必填，缺一不可
        if (StringUtils.isBlank(param.getQueryField()) || StringUtils.isBlank(param.getQueryValue())) {
            // Either value being blank gives the same pbd.100013. For example, queryField "number"
            // with queryValue "  " fails here just as a missing queryField does.
            throw new PbdCheckItemApiException("PARAM_QUERY_FIELD_VALUE_REQUIRED", PbdCheckItemErrorCode.PARAM_QUERY_FIELD_VALUE_REQUIRED,
                    PbdCheckItemErrorCode.queryFieldValueRequired());
        }
    }

    /**
     * 构建统一失败响应（供 catch 块使用）
     *
     * @param e 异常对象
     * @param <T> 返回数据类型
     * @return 失败响应
     */
    private <T> CustomApiResult<T> fail(Exception e) {
        // The exception's message becomes {1} of the localized text. A message "timeout" therefore
        // renders as "[pbd.500001] 系统处理异常：timeout".
        return CustomApiResult.fail(
                PbdCheckItemErrorCode.INTERNAL_ERROR,
                PbdCheckItemErrorCode.internalError(e.getMessage()));
    }
}
