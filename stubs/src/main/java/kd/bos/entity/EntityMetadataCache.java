package kd.bos.entity;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 平台替身：元数据缓存。表单元数据读自类路径上的 metadata/{formId}.json；未知表单抛出异常。
 */
public final class EntityMetadataCache {

    private EntityMetadataCache() {
    }

    public static MainEntityType getDataEntityType(String formId) {
        try (InputStream in = EntityMetadataCache.class.getResourceAsStream("/metadata/" + formId + ".json")) {
            if (in == null) {
                throw new IllegalStateException("表单元数据不存在：" + formId);
            }
            return JSON.parseObject(in, StandardCharsets.UTF_8, MainEntityType.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
