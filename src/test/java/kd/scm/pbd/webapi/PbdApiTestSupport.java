/*
 * Lets tests reach the project's APIs through ApiHost without HTTP. call posts a body under the
 * pbd prefix and parses the reply, save wraps one record in a save request and returns the new id,
 * and saveRiskLevels stores the score bands that the scoring tests rely on.
 */
package kd.scm.pbd.webapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.openapi.host.ApiHost;

/**
 * 测试辅助：经启动类的接口分发调用本项目的接口（请求体可用单引号 JSON）
 */
public final class PbdApiTestSupport {

    private PbdApiTestSupport() {
    }

    /**
     * POST /kapi/v2/pbd/{path}，返回应答 JSON
     */
    public static JSONObject call(String path, String body) throws Exception {
        return JSON.parseObject(ApiHost.call("/kapi/v2/pbd/" + path, body));
    }

    /**
     * 通过保存接口保存一条记录，返回其 id
     */
    public static long save(String formId, String record) throws Exception {
        // Reads the new id from the first element of the reply's data array.
        return call(formId + "/save", "{'data':[" + record + "]}").getJSONArray("data").getLongValue(0);
    }

    /**
     * 风险等级分数段：高风险 0-60、中风险 60-80、低风险 80-100
     */
    public static void saveRiskLevels() throws Exception {
        // Adjacent bands share the bounds 60 and 80; the check item tests show that a score of
        // exactly 60 falls in the medium band.
        save("pbd_risklevelscore", "{'name':'高风险','minscore':0,'maxscore':60}");
        save("pbd_risklevelscore", "{'name':'中风险','minscore':60,'maxscore':80}");
        save("pbd_risklevelscore", "{'name':'低风险','minscore':80,'maxscore':100}");
    }
}
