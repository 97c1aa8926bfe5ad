package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 平台替身：进程内存中的业务数据，按表单、按保存顺序存放，供读取与保存服务共用。
 */
public final class MemoryStore {

    /** 表单标识 -> (id -> 记录) */
    private static final Map<String, Map<Long, Map<String, Object>>> STORE = new HashMap<>();

    private MemoryStore() {
    }

    public static synchronized void put(String entityName, long id, Map<String, Object> values) {
        STORE.computeIfAbsent(entityName, k -> new LinkedHashMap<>()).put(id, values);
    }

    public static synchronized Map<String, Object> get(String entityName, long id) {
        return STORE.getOrDefault(entityName, new HashMap<>()).get(id);
    }

    public static synchronized List<Map<String, Object>> list(String entityName) {
        return new ArrayList<>(STORE.getOrDefault(entityName, new HashMap<>()).values());
    }
}
