/*
 * Request body naming the form whose fields are queried; formId is marked required in its
 * ApiParam, for example bd_supplier.
 */
package kd.scm.pbd.webapi.indicator.model;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 实体字段查询参数
 */
@ApiModel
public class EntityFieldQueryParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "表单标识", required = true, example = "bd_supplier")
    private String formId;

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }
}
