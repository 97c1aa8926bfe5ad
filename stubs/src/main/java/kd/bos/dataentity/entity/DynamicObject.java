package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 平台替身：数据包。直接由保存它的 Map 承载；引用字段是 {"id": ...} 形式的 Map，分录行是 Map 的列表。
 */
public class DynamicObject {

    private final String entityName;
    private final Map<String, Object> values;

    public DynamicObject(String entityName, Map<String, Object> values) {
        this.entityName = entityName;
        this.values = values;
    }

    public String getDataEntityTypeName() {
        return entityName;
    }

    public Map<String, Object> getValues() {
        return values;
    }

    public Object getPkValue() {
        return values.get("id");
    }

    public Object get(String key) {
        return values.get(key);
    }

    /**
     * 引用字段可设为数据包，保存为其承载的 Map。
     */
    public void set(String key, Object value) {
        values.put(key, value instanceof DynamicObject ? ((DynamicObject) value).values : value);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public long getLong(String key) {
        Object value = values.get(key);
        return value == null ? 0L : Long.parseLong(String.valueOf(value));
    }

    public BigDecimal getBigDecimal(String key) {
        Object value = values.get(key);
        return value == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value));
    }

    public Date getDate(String key) {
        return (Date) values.get(key);
    }

    /**
     * 引用字段：返回以引用 Map 为承载的数据包，未引用时为 null。
     */
    @SuppressWarnings("unchecked")
    public DynamicObject getDynamicObject(String key) {
        Object value = values.get(key);
        return value instanceof Map ? new DynamicObject(null, (Map<String, Object>) value) : null;
    }

    /**
     * 分录：每行一个数据包，没有分录行时为空列表。
     */
    @SuppressWarnings("unchecked")
    public List<DynamicObject> getDynamicObjectCollection(String key) {
        List<DynamicObject> rows = new ArrayList<>();
        Object value = values.get(key);
        if (value instanceof List) {
            for (Object row : (List<Object>) value) {
                rows.add(new DynamicObject(key, (Map<String, Object>) row));
            }
        }
        return rows;
    }
}
