/*
 * Describes a statistic to compute: which form to read, which field to aggregate and how, plus
 * dimension entries that either filter rows or split the result. The type selects the calculator
 * through PbdBusinessFactory.
 */
package kd.scm.pbd.business.indicator.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 指标业务模型（pbd_indicator）
 */
public class PbdIndicator implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Copied into check item entry results together with the name.
     */
    private String number;

    private String name;

    /** 指标类型，1：统计指标 */
    private String type;

    /** 来源表单 */
    private String entity;

    /** 来源表单中被聚合的字段 */
    private String field;

    /** 聚合方式：count、sum、avg、max、min */
    private String aggtype;

    /**
     * Initialised empty and exposed without a setter, so entries are added through the returned
     * list, as the model builder does.
     */
    private List<PbdIndicatorDimEntry> indicatorDimEntryList = new ArrayList<>();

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getAggtype() {
        return aggtype;
    }

    public void setAggtype(String aggtype) {
        this.aggtype = aggtype;
    }

    public List<PbdIndicatorDimEntry> getIndicatorDimEntryList() {
        return indicatorDimEntryList;
    }
}
