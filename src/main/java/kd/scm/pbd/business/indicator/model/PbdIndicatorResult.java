/*
 * Carries a calculated value and, one level down, one result per distinct dimension value. The
 * same class serves both levels, with dimValue set only on the split results.
 */
package kd.scm.pbd.business.indicator.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 指标计算结果：指标值，以及按维度拆分的结果（dimValue 为其维度值）
 */
public class PbdIndicatorResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The statistic calculator fills this at both levels.
     */
    private BigDecimal value;

    private String dimValue;

    /**
     * Stays null until the calculator sets it; the statistic calculator always sets a list, which
     * may be empty.
     */
    private List<PbdIndicatorResult> dimResults;

    private List<PbdIndicatorResult> subIndicatorResults = new ArrayList<>();

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getDimValue() {
        return dimValue;
    }

    public void setDimValue(String dimValue) {
        this.dimValue = dimValue;
    }

    public List<PbdIndicatorResult> getDimResults() {
        return dimResults;
    }

    public void setDimResults(List<PbdIndicatorResult> dimResults) {
        this.dimResults = dimResults;
    }

    public List<PbdIndicatorResult> getSubIndicatorResults() {
        return subIndicatorResults;
    }
}
