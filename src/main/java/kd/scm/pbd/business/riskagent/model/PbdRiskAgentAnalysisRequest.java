package kd.scm.pbd.business.riskagent.model;

import java.io.Serializable;

/**
 * 采购风险智能体分析请求参数
 */
public class PbdRiskAgentAnalysisRequest implements Serializable {

    private static final long serialVersionUID = 1L;
}
