/*
 * Input of createAnalysisTask: the supplier fields are copied into a PbdQuerySupplierRiskParam,
 * and the session id keys both the WebSocket push and the stored analysis that later chats use as
 * context.
 */
package kd.scm.pbd.business.riskagent.model;

import java.io.Serializable;

/**
 * 采购风险智能体分析请求参数：会话id，以及供应商编码或名称
 */
public class PbdRiskAgentAnalysisRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Must not be null, because it becomes a ConcurrentHashMap key and such maps reject null keys.
     */
    private String sessionId;

    private String supplierNumber;

    private String supplierName;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSupplierNumber() {
        return supplierNumber;
    }

    public void setSupplierNumber(String supplierNumber) {
        this.supplierNumber = supplierNumber;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
