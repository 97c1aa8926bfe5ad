/*
 * Open API controller under "riskagent" that offers four POST endpoints for the purchase risk
 * agent. initStore turns a session ID into a WebSocket URL. analyze and chat both fetch the
 * PbdRiskAgentAnalysisService that PbdBusinessFactory holds for the PURCHASE agent type and pass
 * it the request body. querySupplierRisk checks that a supplier key is present, calls
 * PbdQuerySupplierRiskService, and copies that service's success flag and message onto the API
 * result. The only state is the static logger.
 */
package kd.scm.pbd.webapi.controller.riskagent;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.custom.annotation.ApiRequestBody;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.scm.pbd.business.PbdBusinessFactory;
import kd.scm.pbd.business.riskagent.model.PbdQuerySupplierRiskParam;
import kd.scm.pbd.business.riskagent.model.PbdRiskAgentAnalysisRequest;
import kd.scm.pbd.business.riskagent.model.PbdRiskAgentAnalysisTaskResponse;
import kd.scm.pbd.business.riskagent.model.PbdRiskAgentChatRequest;
import kd.scm.pbd.business.riskagent.model.PbdRiskAgentTypeEnum;
import kd.scm.pbd.business.riskagent.model.QuerySupplierRiskResponse;
import kd.scm.pbd.business.riskagent.service.PbdQuerySupplierRiskService;
import kd.scm.pbd.business.riskagent.service.PbdRiskAgentAnalysisService;
import kd.scm.pbd.business.riskagent.util.PbdRiskAgentUtil;

/**
 * @description: 采购风险智能体接口
 **/
@ApiController(value = "pbd", desc = "采购风险智能体供应商服务")
@ApiMapping(value = "riskagent")
public class PbdRiskAgentController implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Log log = LogFactory.getLog(PbdRiskAgentController.class);

    /**
     * 根据 sessionId 构造WebSocket链接
     *
     * @param sessionId 会话id
     * @return 包含 wsUrl 的数据
     */
    @ApiPostMapping(value = "init_store", desc = "初始化前端store")
    public CustomApiResult<Map<String, Object>> initStore(@ApiParam("会话id") String sessionId) {
        // isBlank turns away null, empty and whitespace-only IDs with a 400 code before any URL is
        // built.
        if (StringUtils.isBlank(sessionId)) {
            return CustomApiResult.fail(ApiErrorCode.HTTP_BAD_REQUEST.getStatusCode(), "sessionId is null.");
        }

        String webSocketURL = PbdRiskAgentUtil.getWebSocketURL(sessionId);
        // The payload is a map with the single key "wsUrl", for example {"wsUrl": <url for that
        // session>}.
        Map<String, Object> data = new HashMap<>();
        data.put("wsUrl", webSocketURL);
        return CustomApiResult.success(data);
    }

    /**
     * 风险分析
     *
     * @param analysisRequest 分析请求参数
     * @return 分析任务结果
     */
    @ApiPostMapping(value = "analyze", desc = "分析")
    public CustomApiResult<PbdRiskAgentAnalysisTaskResponse> analyze(@ApiRequestBody("分析请求参数") PbdRiskAgentAnalysisRequest analysisRequest) {
        // The service is looked up on every call by the PURCHASE enum's value. If no service is
        // found, the result is a 500 failure and nothing is dispatched.
        PbdRiskAgentAnalysisService riskAgentAnalysisService = PbdBusinessFactory.serviceOf(PbdRiskAgentAnalysisService.class, PbdRiskAgentTypeEnum.PURCHASE.getVal());
        if (riskAgentAnalysisService == null) {
            return CustomApiResult.fail(ApiErrorCode.HTTP_INTERNAL_ERROR.getStatusCode(),
                "PbdRiskAgentAnalysisService not found.");
        }

        // The task response goes back unchanged as the success payload. Exceptions thrown by
        // createAnalysisTask are not caught here.
        PbdRiskAgentAnalysisTaskResponse analysisTaskResponse = riskAgentAnalysisService.createAnalysisTask(analysisRequest);
        return CustomApiResult.success(analysisTaskResponse);
    }

    /**
     * 采购风控对话接口
     *
     * @param chatRequest 对话请求参数
     * @return 是否成功
     */
    @ApiPostMapping(value = "chat", desc = "采购风控对话")
    public CustomApiResult<Void> chat(@ApiRequestBody("对话请求参数") PbdRiskAgentChatRequest chatRequest) {
        // This is the same lookup as in analyze, but the chat call returns no data, so the success
        // result carries null.
        PbdRiskAgentAnalysisService riskAgentAnalysisService = PbdBusinessFactory.serviceOf(PbdRiskAgentAnalysisService.class, PbdRiskAgentTypeEnum.PURCHASE.getVal());
        riskAgentAnalysisService.chat(chatRequest);
        return CustomApiResult.success(null);
    }

    /**
     * 查询供应商风险接口
     *
     * <p>供应商编码(supplierNumber)和供应商名称(supplierName)至少传递一个。</p>
     *
     * @param param 查询参数，参考 {@link PbdQuerySupplierRiskParam}
     * @return 供应商风险查询结果，参考 {@link QuerySupplierRiskResponse}
     */
    @ApiPostMapping(value = "querySupplierRisk", desc = "查询供应商风险")
    public CustomApiResult<QuerySupplierRiskResponse> querySupplierRisk(
            @ApiRequestBody("查询供应商风险参数") PbdQuerySupplierRiskParam param) {
        // The whole parameter object is written to the info log as JSON.
        log.info("querySupplierRisk 请求开始，参数：" + JSON.toJSONString(param));
        try {
            // Either key alone is enough: supplierNumber "S001" with a blank name passes. A null
            // body fails at this getter inside the try and ends as the 500 result below.
            if (StringUtils.isBlank(param.getSupplierNumber()) && StringUtils.isBlank(param.getSupplierName())) {
                return CustomApiResult.fail(ApiErrorCode.HTTP_BAD_REQUEST.getStatusCode(),
                    ResManager.loadKDString("supplierNumber和supplierName至少传一个。", "PbdRiskAgentController_0", "scm-pbd-webapi"));
            }

            // This lookup is made by the interface only, without the agent type key used for the
            // analysis service.
            PbdQuerySupplierRiskService service = PbdBusinessFactory
                .serviceOf(PbdQuerySupplierRiskService.class);
            QuerySupplierRiskResponse bizResponse = service.querySupplierRisk(param);

            // The result starts as a success and is then adjusted. A non-null message replaces the
            // default. The status turns false only when success is explicitly false, so a null
            // flag stays a success. For example, success=false with message "not found" gives
            // status false and that message, and bizResponse is still carried as the data.
            CustomApiResult<QuerySupplierRiskResponse> apiResult = CustomApiResult.success(bizResponse);
            if (bizResponse.getMessage() != null) {
                apiResult.setMessage(bizResponse.getMessage());
            }
            if (bizResponse.getSuccess() != null && !bizResponse.getSuccess()) {
                apiResult.setStatus(false);
            }
            // The status fills the {} placeholder. The monitor result ID is joined in directly, or
            // the text "null" when there is no monitor info.
            log.info("querySupplierRisk 请求完成，status={}, monitorResultId="
                    + (bizResponse.getMonitorInfo() != null ? bizResponse.getMonitorInfo().getMonitorResultId() : "null"),
                apiResult.isStatus());
            return apiResult;
        } catch (Exception e) {
            // Any exception, including one from a null service or response, is logged with its
            // stack trace. It becomes a 500 result whose localized template has {0} replaced by
            // the exception message, for example "timeout" gives "SRM系统处理异常：timeout。".
            log.error("querySupplierRisk 异常：", e);
            return CustomApiResult.fail(ApiErrorCode.HTTP_INTERNAL_ERROR.getStatusCode(),
                MessageFormat.format(ResManager.loadKDString("SRM系统处理异常：{0}。", "PbdRiskAgentController_1", "scm-pbd-webapi"),
                    e.getMessage()));
        }
    }
}
