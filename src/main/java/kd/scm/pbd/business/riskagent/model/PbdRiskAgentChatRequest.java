package kd.scm.pbd.business.riskagent.model;

import java.io.Serializable;

/**
 * 采购风险智能体对话请求参数
 */
public class PbdRiskAgentChatRequest implements Serializable {

    private static final long serialVersionUID = 1L;
}
