package kd.bos.entity;

import kd.bos.entity.property.FieldProp;

/**
 * 平台替身：表单元数据，读自类路径上的 metadata/{formId}.json。
 */
public class MainEntityType extends FieldProp {

    /**
     * 按 key 查找表单头字段；id 总是表单的字段。
     */
    public FieldProp findProperty(String key) {
        if ("id".equals(key)) {
            FieldProp id = new FieldProp();
            id.setKey(key);
            return id;
        }
        for (FieldProp field : getFields()) {
            if (field.getKey().equals(key)) {
                return field;
            }
        }
        return null;
    }
}
