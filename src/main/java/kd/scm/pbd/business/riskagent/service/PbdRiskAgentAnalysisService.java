package kd.scm.pbd.business.riskagent.service;

import kd.scm.pbd.business.riskagent.model.PbdRiskAgentAnalysisRequest;
import kd.scm.pbd.business.riskagent.model.PbdRiskAgentAnalysisTaskResponse;
import kd.scm.pbd.business.riskagent.model.PbdRiskAgentChatRequest;

/**
 * 风险智能体分析服务，按智能体类型注册
 */
public interface PbdRiskAgentAnalysisService {

    /**
     * 创建供应商风险分析任务，分析结果推送到会话
     */
    PbdRiskAgentAnalysisTaskResponse createAnalysisTask(PbdRiskAgentAnalysisRequest request);

    /**
     * 在会话中与智能体对话，回答推送到会话
     */
    void chat(PbdRiskAgentChatRequest request);
}
