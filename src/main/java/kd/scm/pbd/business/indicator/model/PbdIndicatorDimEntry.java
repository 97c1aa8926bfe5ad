/*
 * Links one dimension to the source form field that holds its values; a set value turns the entry
 * into an equality filter on that field, an empty one into a grouping key.
 */
package kd.scm.pbd.business.indicator.model;

import java.io.Serializable;

/**
 * 指标维度分录：维度、来源表单中存放维度值的字段，以及可选的维度值
 */
public class PbdIndicatorDimEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private PbdDimension dim;

    private String field;

    /** 维度值，为空时计算结果按该维度拆分 */
    private Object value;

    public PbdDimension getDim() {
        return dim;
    }

    public void setDim(PbdDimension dim) {
        this.dim = dim;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
