/*
 * Request body for running a monitor on a record that is found by a field lookup instead of by its
 * code. It names the scheme code, the target form, a field key and a value. According to the
 * annotations, queryField must be a real field of targetFormId, and queryField = queryValue must
 * match exactly one record there. None of this is checked in this class.
 */
package kd.scm.pbd.webapi.controller.monitor.model;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @description: 通过查询字段关键字执行监控参数
 **/
@ApiModel
public class PbdExecuteMonitorByQueryParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "监控方案业务编码，如 MON-001", required = true)
    private String number;

    @ApiParam(value = "目标表单标识，如 bd_supplier / pbd_business_info", required = true, example = "bd_supplier")
    private String targetFormId;

    @ApiParam(value = "查询字段 Key（必须是 targetFormId 实际存在的字段），如 number / name / suppliername / regnumber", required = true, example = "name")
    private String queryField;

    /**
     * The value is kept as a String whatever the field's type, for example "测试供应商A" for the field
     * name.
     */
    @ApiParam(value = "查询值，与 queryField 构成等值匹配条件；queryField = queryValue 需在目标表单中唯一定位单条记录", required = true, example = "测试供应商A")
    private String queryValue;

    public String getNumber() {
        return number;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public String getTargetFormId() {
        return targetFormId;
    }

    public void setTargetFormId(final String targetFormId) {
        this.targetFormId = targetFormId;
    }

    public String getQueryField() {
        return queryField;
    }

    public void setQueryField(final String queryField) {
        this.queryField = queryField;
    }

    public String getQueryValue() {
        return queryValue;
    }

    public void setQueryValue(final String queryValue) {
        this.queryValue = queryValue;
    }

}
