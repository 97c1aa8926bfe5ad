package kd.bos.entity.property;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台替身：表单字段元数据（key、名称、类型）；分录字段含其自身的字段。
 */
public class FieldProp {

    private String key;
    private String name;
    private String type;
    private List<FieldProp> fields = new ArrayList<>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public List<FieldProp> getFields() {
        return fields;
    }

    public void setFields(List<FieldProp> fields) {
        this.fields = fields;
    }
}
