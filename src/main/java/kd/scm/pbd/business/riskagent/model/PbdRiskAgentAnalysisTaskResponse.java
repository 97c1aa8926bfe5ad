package kd.scm.pbd.business.riskagent.model;

import java.io.Serializable;

/**
 * 采购风险智能体分析任务结果
 */
public class PbdRiskAgentAnalysisTaskResponse implements Serializable {

    private static final long serialVersionUID = 1L;
}
