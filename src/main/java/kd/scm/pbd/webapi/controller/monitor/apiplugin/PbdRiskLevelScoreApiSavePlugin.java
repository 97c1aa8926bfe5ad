/*
 * Before an Open API save of risk level score ranges, each record missing "createorg" gets a map
 * holding the current request's organization ID under "id". The list is changed in place and
 * returned as is.
 */
package kd.scm.pbd.webapi.controller.monitor.apiplugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.openapi.api.plugin.ApiSavePlugin;

/**
 * @description: 风险等级分数段保存插件
 **/
public class PbdRiskLevelScoreApiSavePlugin implements ApiSavePlugin {

    private static final long serialVersionUID = 1L;

    /**
     * 保存之前将创建组织设置为当前路由组织
     *
     * @param reqData 请求数据列表
     * @return 处理之后的请求数据
     */
    @Override
    public List<Map<String, Object>> preHandleRequestData(final List<Map<String, Object>> reqData) {
        if (reqData == null || reqData.isEmpty()) {
            return reqData;
        }
        // 判断是否“创建组织不存在”
        for (final Map<String, Object> data : reqData) {
            // Only the key's presence is tested, so a record that sends "createorg" with a null
            // value keeps that null.
            if (!data.containsKey("createorg")) {
                // 如果不存在，则取当前路由组织填充
                final long orgId = RequestContext.get().getOrgId();
                final Map<String, Object> orgMap = new HashMap<>(2);
                // The ID is stored as text, for example organization 100 becomes {"id": "100"}.
                orgMap.put("id", String.valueOf(orgId));
                data.put("createorg", orgMap);
            }
        }

        return reqData;
    }

}
