/*
 * Holds the two dimension properties used in calculation: the dimension id, and the base data form
 * whose records supply its values, which check item execution compares with its target form.
 */
package kd.scm.pbd.business.indicator.model;

import java.io.Serializable;

/**
 * 维度（pbd_dimension）：basedata 为维度值所属的基础资料表单
 */
public class PbdDimension implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String basedata;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBasedata() {
        return basedata;
    }

    public void setBasedata(String basedata) {
        this.basedata = basedata;
    }
}
