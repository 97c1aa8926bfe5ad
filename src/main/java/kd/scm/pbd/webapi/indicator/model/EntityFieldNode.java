/*
 * Serializable tree node returned by the entity-field query. The controller fills each node's key,
 * display name and type from the form property tree's id, text and type, and builds the child list
 * recursively. The key is the value callers pass back as a filter condition field name or inside a
 * formula expression.
 */
package kd.scm.pbd.webapi.indicator.model;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 实体属性字段节点（树形结构）
 * 用于返回实体属性字段列表，字段标识可直接用于指标的过滤条件（FilterCondition.fieldName）
 * 和公式表达式（CRFormula.expression）
 */
@ApiModel
public class EntityFieldNode implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "字段标识（可直接用于 FilterCondition 的 fieldName 和 CRFormula 的 expression）", example = "billstatus")
    private String fieldKey;

    @ApiParam(value = "字段显示名称", example = "单据状态")
    private String fieldName;

    @ApiParam(value = "字段类型", example = "BasedataField")
    private String fieldType;

    /**
     * Null for a leaf, because the controller sets null rather than an empty list when a tree node
     * has no children.
     */
    @ApiParam("子字段列表")
    private List<EntityFieldNode> children;

    /**
     * Used by the controller, which fills each field through the setters.
     */
    public EntityFieldNode() {
    }

    /**
     * Stores the given child list reference as is.
     */
    public EntityFieldNode(String fieldKey, String fieldName, String fieldType, List<EntityFieldNode> children) {
        this.fieldKey = fieldKey;
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.children = children;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public List<EntityFieldNode> getChildren() {
        return children;
    }

    public void setChildren(List<EntityFieldNode> children) {
        this.children = children;
    }
}
