package kd.bos.openapi.api.plugin;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 平台替身：保存接口插件，启动类在保存前以请求中的记录调用它。
 */
public interface ApiSavePlugin extends Serializable {

    List<Map<String, Object>> preHandleRequestData(List<Map<String, Object>> reqData);
}
