/*
 * Builds a one-line supplier risk summary from PbdQuerySupplierRiskService, pushes it to the
 * caller's WebSocket session and remembers it per session. chat then sends the user's message with
 * that remembered text to the AI model and pushes the answer to the same session.
 * createAnalysisTask must run for a session before chat has any context. The only shared state is
 * lastAnalysis, which this instance keeps across calls and threads.
 */
package kd.scm.pbd.business.riskagent.service.impl;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.ai.AiModelServiceHelper;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.websocket.WebSocketPushServer;
import kd.scm.pbd.business.PbdBusinessFactory;
import kd.scm.pbd.business.riskagent.model.PbdQuerySupplierRiskParam;
import kd.scm.pbd.business.riskagent.model.PbdRiskAgentAnalysisRequest;
import kd.scm.pbd.business.riskagent.model.PbdRiskAgentAnalysisTaskResponse;
import kd.scm.pbd.business.riskagent.model.PbdRiskAgentChatRequest;
import kd.scm.pbd.business.riskagent.model.QuerySupplierRiskResponse;
import kd.scm.pbd.business.riskagent.service.PbdQuerySupplierRiskService;
import kd.scm.pbd.business.riskagent.service.PbdRiskAgentAnalysisService;

/**
 * 采购风险智能体分析服务实现：分析供应商最新风险并推送到会话；对话时以会话最近一次分析为上下文
 */
public class PbdPurchaseRiskAgentAnalysisServiceImpl implements PbdRiskAgentAnalysisService {

    /** 会话id -> 最近一次分析内容 */
    private final Map<String, String> lastAnalysis = new ConcurrentHashMap<>();

    @Override
    public PbdRiskAgentAnalysisTaskResponse createAnalysisTask(PbdRiskAgentAnalysisRequest request) {
        // Both supplier fields are passed on; the service uses the number unless it is blank.
        PbdQuerySupplierRiskParam param = new PbdQuerySupplierRiskParam();
        param.setSupplierNumber(request.getSupplierNumber());
        param.setSupplierName(request.getSupplierName());
        QuerySupplierRiskResponse risk = PbdBusinessFactory.serviceOf(PbdQuerySupplierRiskService.class).querySupplierRisk(param);
        // On failure the service's message becomes the analysis, so a not-found text is pushed and
        // stored just like a real summary.
        String analysis = risk.getMessage();
        if (Boolean.TRUE.equals(risk.getSuccess())) {
            QuerySupplierRiskResponse.MonitorInfo monitorInfo = risk.getMonitorInfo();
            // The supplier is named by the same key the lookup used, and toPlainString keeps the
            // score as written, so 67.50 appears as 67.50 and never in exponent form.
            analysis = ResManager.loadKDString("供应商 {0} 的最新风险监控（方案 {1}，结果 {2}）：综合得分 {3}，风险等级 {4}。",
                    "PbdPurchaseRiskAgentAnalysisServiceImpl_0", "scm-pbd-business",
                    StringUtils.isBlank(request.getSupplierNumber()) ? request.getSupplierName() : request.getSupplierNumber(),
                    monitorInfo.getSchemeNumber(), String.valueOf(monitorInfo.getMonitorResultId()),
                    monitorInfo.getScore().toPlainString(), monitorInfo.getRiskLevel());
        }
        // Stored before the push, so a chat sent as soon as the client sees this text finds it as
        // context. Each session keeps only its latest analysis, and a null session id throws here.
        lastAnalysis.put(request.getSessionId(), analysis);
        WebSocketPushServer.push(request.getSessionId(), analysis);

        PbdRiskAgentAnalysisTaskResponse response = new PbdRiskAgentAnalysisTaskResponse();
        // The work is already done at this point, so the status is always completed.
        response.setTaskId(UUID.randomUUID().toString());
        response.setStatus("completed");
        response.setAnalysis(analysis);
        return response;
    }

    @Override
    public void chat(PbdRiskAgentChatRequest request) {
        // Before any analysis exists for the session, the map returns null and the model gets no
        // context.
        String answer = AiModelServiceHelper.chat(request.getMessage(), lastAnalysis.get(request.getSessionId()));
        WebSocketPushServer.push(request.getSessionId(), answer);
    }
}
