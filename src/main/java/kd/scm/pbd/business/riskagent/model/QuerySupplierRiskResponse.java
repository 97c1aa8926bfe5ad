/*
 * Result of the supplier risk lookup, built by PbdQuerySupplierRiskServiceImpl and read by the
 * purchase agent to write its summary. Exactly one of message and monitorInfo is filled: message
 * on failure, monitorInfo on success.
 */
package kd.scm.pbd.business.riskagent.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 查询供应商风险结果：success 为 false 时 message 说明原因，否则 monitorInfo 为最新监控结果
 */
public class QuerySupplierRiskResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A Boolean that the service sets to false first and to true only at the end, so it is never
     * null in its output; callers test it with Boolean.TRUE.equals.
     */
    private Boolean success;

    /**
     * Set only on failure, either no matching supplier or no monitor result, and it names the
     * number or name that was searched.
     */
    private String message;

    /**
     * Null whenever success is false, so callers must check success before reading it.
     */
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

        /**
         * Id of the pbd_monitorresult record chosen as the latest.
         */
        private Long monitorResultId;

        private String schemeNumber;

        /**
         * The stored score with its scale kept, for example 67.50, which is why callers print it
         * with toPlainString.
         */
        private BigDecimal score;

        private String riskLevel;

        /**
         * The result's createtime, the value that decides which result counts as latest.
         */
        private Date monitorTime;

        public Long getMonitorResultId() {
            return monitorResultId;
        }

        public void setMonitorResultId(Long monitorResultId) {
            this.monitorResultId = monitorResultId;
        }

        public String getSchemeNumber() {
            return schemeNumber;
        }

        public void setSchemeNumber(String schemeNumber) {
            this.schemeNumber = schemeNumber;
        }

        public BigDecimal getScore() {
            return score;
        }

        public void setScore(BigDecimal score) {
            this.score = score;
        }

        public String getRiskLevel() {
            return riskLevel;
        }

        public void setRiskLevel(String riskLevel) {
            this.riskLevel = riskLevel;
        }

        public Date getMonitorTime() {
            return monitorTime;
        }

        public void setMonitorTime(Date monitorTime) {
            this.monitorTime = monitorTime;
        }
    }
}
