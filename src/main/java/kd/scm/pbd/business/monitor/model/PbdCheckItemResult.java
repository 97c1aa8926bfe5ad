/*
 * Holds one check item's outcome for one target object. Check item execution builds it, and it is
 * also serialised to JSON inside a saved monitor result, from which it is read back later.
 */
package kd.scm.pbd.business.monitor.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 检查项执行结果：对目标对象的得分、风险等级与各分录结果
 */
public class PbdCheckItemResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long checkItemId;

    private String number;

    private String name;

    /**
     * Compared as a string with dimValueId when a saved monitor result detail is filtered.
     */
    private Long targetId;

    /**
     * 100 minus the scores of the abnormal entries, never below 0.
     */
    private BigDecimal score;

    /**
     * Name of the risk level range that contains the score; null when no range contains it.
     */
    private String riskLevel;

    private List<PbdCheckItemEntryResult> entryResults = new ArrayList<>();

    public Long getCheckItemId() {
        return checkItemId;
    }

    public void setCheckItemId(Long checkItemId) {
        this.checkItemId = checkItemId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public List<PbdCheckItemEntryResult> getEntryResults() {
        return entryResults;
    }

    public void setEntryResults(List<PbdCheckItemEntryResult> entryResults) {
        this.entryResults = entryResults;
    }
}
