/*
 * Fills in a default category on each record of a save request. Any record map without a
 * "category" key gets a nested map whose "id" is DEFAULT_CATEGORY_ID. A record that has the key
 * keeps it as sent, even when its value is null.
 */
package kd.scm.pbd.webapi.controller.checkitem.apiplugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.openapi.api.plugin.ApiSavePlugin;

/**
 * 检查项保存插件
 * 为保存接口的请求数据注入必要默认值
 * - category: 未传时默认填充 DEFAULT_CATEGORY_ID
 */
public class PbdCheckItemApiSavePlugin implements ApiSavePlugin {

    private static final long serialVersionUID = 1L;

    /** 默认分类ID */
    private static final String DEFAULT_CATEGORY_ID = "2453148420773388288";

    @Override
    public List<Map<String, Object>> preHandleRequestData(List<Map<String, Object>> reqData) {
        // A null or empty list is returned untouched. Otherwise the same list is changed in place
        // and returned.
        if (reqData == null || reqData.isEmpty()) {
            return reqData;
        }

        for (Map<String, Object> supplementData : reqData) {
            // 注入默认分类：若未传则自动填充
            if (!supplementData.containsKey("category")) {
                Map<String, Object> categoryMap = new HashMap<>(2);
                categoryMap.put("id", DEFAULT_CATEGORY_ID);
                supplementData.put("category", categoryMap);
            }
        }

        return reqData;
    }
}
