package kd.scm.pbd.business.riskagent.model;

import java.io.Serializable;

/**
 * 查询供应商风险结果：success 为 false 时 message 说明原因，否则 monitorInfo 为最新监控结果
 */
public class QuerySupplierRiskResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean success;

    private String message;

    private MonitorInfo monitorInfo;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MonitorInfo getMonitorInfo() {
        return monitorInfo;
    }

    public void setMonitorInfo(MonitorInfo monitorInfo) {
        this.monitorInfo = monitorInfo;
    }

    /**
     * 供应商最新一次监控结果
     */
    public static class MonitorInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private Long monitorResultId;

        public Long getMonitorResultId() {
            return monitorResultId;
        }

        public void setMonitorResultId(Long monitorResultId) {
            this.monitorResultId = monitorResultId;
        }
    }
}
