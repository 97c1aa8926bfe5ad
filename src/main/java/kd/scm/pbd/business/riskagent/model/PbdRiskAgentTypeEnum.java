/*
 * Lists the risk agent kinds; getVal gives the key an analysis service is registered under, at
 * present only purchase.
 */
package kd.scm.pbd.business.riskagent.model;

/**
 * 风险智能体类型，分析服务按其值注册
 */
public enum PbdRiskAgentTypeEnum {

    /** 采购风险智能体 */
    PURCHASE("purchase");

    private final String val;

    PbdRiskAgentTypeEnum(String val) {
        this.val = val;
    }

    public String getVal() {
        return val;
    }
}
