package kd.bos.orm.query;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 平台替身：查询条件，只支持等值比较。引用字段按其 id 比较，值按字符串形式比较。
 */
public class QFilter {

    private final String property;
    private final Object value;

    /**
     * Unlike the platform's QFilter, compareType is ignored here, so every filter tests equality.
     */
    public QFilter(String property, String compareType, Object value) {
        this.property = property;
        this.value = value;
    }

    public boolean test(DynamicObject record) {
        Object actual = record.get(property);
        if (actual instanceof Map) {
            actual = ((Map<?, ?>) actual).get("id");
        }
        return actual != null && value != null && String.valueOf(actual).equals(String.valueOf(value));
    }
}
