package kd.bos.servicehelper.operation;

import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.MemoryStore;

/**
 * 平台替身：保存服务。新记录取得新的长整型 id；带 id 的记录替换已存的同 id 记录。
 */
public final class SaveServiceHelper {

    private static final AtomicLong NEXT_ID = new AtomicLong(1000000L);

    private SaveServiceHelper() {
    }

    public static DynamicObject[] save(DynamicObject[] records) {
        for (DynamicObject record : records) {
            Object pk = record.getPkValue();
            long id = pk == null || "".equals(pk) ? NEXT_ID.incrementAndGet() : Long.parseLong(String.valueOf(pk));
            record.set("id", id);
            MemoryStore.put(record.getDataEntityTypeName(), id, record.getValues());
        }
        return records;
    }
}
