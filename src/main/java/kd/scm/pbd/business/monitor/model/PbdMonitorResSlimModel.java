/*
 * Summarises one monitor run over a single target. It is stored as JSON in the monitor result
 * record and parsed back when the detail is queried.
 */
package kd.scm.pbd.business.monitor.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 监控结果明细（轻量模型）：方案编码、目标对象、综合得分、风险等级与各检查项结果
 */
public class PbdMonitorResSlimModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String schemeNumber;

    private Long targetId;

    /**
     * Weighted average of the check item scores by their scheme weights, rounded to two decimals.
     */
    private BigDecimal score;

    private String riskLevel;

    /**
     * One entry per scheme row, in scheme order; a detail query may remove entries whose target id
     * differs from the requested one.
     */
    private List<PbdCheckItemResult> checkItemResults = new ArrayList<>();

    public String getSchemeNumber() {
        return schemeNumber;
    }

    public void setSchemeNumber(String schemeNumber) {
        this.schemeNumber = schemeNumber;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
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

    public List<PbdCheckItemResult> getCheckItemResults() {
        return checkItemResults;
    }

    public void setCheckItemResults(List<PbdCheckItemResult> checkItemResults) {
        this.checkItemResults = checkItemResults;
    }
}
