/*
 * Records how one check item entry judged its indicator: the computed value, whether the entry's
 * comparison against its threshold held, and the points taken off the check item's score of 100.
 */
package kd.scm.pbd.business.monitor.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 检查项分录结果：指标值、是否异常，以及异常时扣减的分数
 */
public class PbdCheckItemEntryResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String indicatorNumber;

    private String indicatorName;

    /**
     * The indicator's overall value; per-dimension split results are not kept.
     */
    private BigDecimal value;

    /**
     * True when "value compare threshold" holds for the entry, for example value 5 with > and
     * threshold 3.
     */
    private boolean abnormal;

    /** 扣分：异常时为分录配置的分数，否则为 0 */
    private BigDecimal score;

    public String getIndicatorNumber() {
        return indicatorNumber;
    }

    public void setIndicatorNumber(String indicatorNumber) {
        this.indicatorNumber = indicatorNumber;
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    public void setIndicatorName(String indicatorName) {
        this.indicatorName = indicatorName;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public boolean isAbnormal() {
        return abnormal;
    }

    public void setAbnormal(boolean abnormal) {
        this.abnormal = abnormal;
    }

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }
}
