/*
 * Carries the four string inputs of a check item execution request. These are the check item code,
 * plus a form identifier, a field key and a value. The last three form one equality match that is
 * meant to select exactly one record of that form. The class only stores values: each getter
 * returns what its setter last received, and nothing here validates, trims or checks that the
 * match is unique.
 */
package kd.scm.pbd.webapi.controller.checkitem.model;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 检查项执行参数
 * <p>
 * 通过 targetFormId + queryField + queryValue 定位目标单据。
 * 若不确定字段名，请先验证 queryField = queryValue 在目标表单中能唯一命中一条记录。
 * </p>
 */
@ApiModel
public class CheckItemExecuteParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "检查项编码", required = true, example = "UNITTEST_RISK_CHECK_ITEM_API")
    private String checkItemNumber;

    @ApiParam(value = "目标表单标识，如 bd_supplier / pbd_business_info", required = true, example = "bd_supplier")
    private String targetFormId;

    @ApiParam(value = "查询字段 Key（必须是 targetFormId 实际存在的字段），如 number / name / suppliername / regnumber", required = true, example = "name")
    private String queryField;

    @ApiParam(value = "查询值，与 queryField 构成等值匹配条件；queryField = queryValue 需在目标表单中唯一定位单条记录", required = true, example = "测试供应商A")
    private String queryValue;

    public String getCheckItemNumber() {
        return checkItemNumber;
    }

    public void setCheckItemNumber(String checkItemNumber) {
        this.checkItemNumber = checkItemNumber;
    }

    public String getTargetFormId() {
        return targetFormId;
    }

    public void setTargetFormId(String targetFormId) {
        this.targetFormId = targetFormId;
    }

    public String getQueryField() {
        return queryField;
    }

    public void setQueryField(String queryField) {
        this.queryField = queryField;
    }

    public String getQueryValue() {
        return queryValue;
    }

    public void setQueryValue(String queryValue) {
        this.queryValue = queryValue;
    }
}
