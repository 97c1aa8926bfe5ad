/*
 * Fills in missing fields on each record of an open-API save request before the request is
 * handled. A record with no createorg key gets a map holding the current request's organization
 * id. A record with no group key gets a map holding the fixed group id constant. Records that
 * already have either key, even with a null value, keep it unchanged.
 */
package kd.scm.pbd.webapi.indicator.apiplugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.openapi.api.plugin.ApiSavePlugin;

/**
 * 指标保存插件，自动填充默认值
 */
public class PbdIndicatorApiSavePlugin implements ApiSavePlugin {

    private static final long serialVersionUID = 1L;

    /**
     * 默认指标分组ID
     */
    private static final String DEFAULT_INDICATOR_GROUP_ID = "2281164700290952192";

    @Override
    public List<Map<String, Object>> preHandleRequestData(List<Map<String, Object>> reqData) {
        // A null or empty list is returned as is, so the request context is never read.
        if (reqData == null || reqData.isEmpty()) {
            return reqData;
        }
        // Read once before the loop, so every record in one request gets the same organization id.
        long orgId = RequestContext.get().getOrgId();
        for (Map<String, Object> data : reqData) {
            if (!data.containsKey("createorg")) {
                // 默认创建组织为当前组织
                Map<String, Object> createOrgMap = new HashMap<>(2);
                createOrgMap.put("id", orgId);
                data.put("createorg", createOrgMap);
            }

            if (!data.containsKey("group")) {
                // 默认分组
                Map<String, Object> groupMap = new HashMap<>(2);
                groupMap.put("id", DEFAULT_INDICATOR_GROUP_ID);
                data.put("group", groupMap);
            }
        }
        return reqData;
    }
}
