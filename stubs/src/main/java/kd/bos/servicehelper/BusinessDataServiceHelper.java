package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/**
 * 平台替身：业务数据读取与新建，数据来自 {@link MemoryStore}。
 */
public final class BusinessDataServiceHelper {

    private BusinessDataServiceHelper() {
    }

    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(entityName, new LinkedHashMap<>());
    }

    /**
     * 按保存顺序返回满足全部条件的记录；selectProperties 不裁剪字段。
     */
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        List<DynamicObject> result = new ArrayList<>();
        for (Map<String, Object> values : MemoryStore.list(entityName)) {
            DynamicObject record = new DynamicObject(entityName, values);
            boolean matched = true;
            for (QFilter filter : filters) {
                matched = matched && filter.test(record);
            }
            if (matched) {
                result.add(record);
            }
        }
        return result.toArray(new DynamicObject[0]);
    }

    /**
     * 按 id 读取单条记录，不存在时为 null。
     */
    public static DynamicObject loadSingle(Object pk, String entityName) {
        Map<String, Object> values = MemoryStore.get(entityName, Long.parseLong(String.valueOf(pk)));
        return values == null ? null : new DynamicObject(entityName, values);
    }
}
