/*
 * Fills in a default creating organization on monitor scheme save requests: each record without a
 * "createorg" key gets a map whose "id" is the current request's organization ID as a string, and
 * the same list is returned, changed in place.
 */
package kd.scm.pbd.webapi.controller.monitor.apiplugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.openapi.api.plugin.ApiSavePlugin;

/**
 * @description: 监控方案保存(创建)前插件
 **/

public class PbdMonitorSchemeApiSavePlugin implements ApiSavePlugin {

    private static final long serialVersionUID = 1L;

    @Override
    public List<Map<String, Object>> preHandleRequestData(final List<Map<String, Object>> reqData) {
        // A null or empty list is returned untouched, so the request context is never read.
        if (reqData == null || reqData.isEmpty()) {
            return reqData;
        }

        // 未传创建组织时，取当前路由组织填充
        for (final Map<String, Object> data : reqData) {
            if (!data.containsKey("createorg")) {
                final long orgId = RequestContext.get().getOrgId();
                final Map<String, Object> orgMap = new HashMap<>(2);
                orgMap.put("id", String.valueOf(orgId));
                data.put("createorg", orgMap);
            }
        }

        return reqData;
    }
}
