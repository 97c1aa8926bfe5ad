/*
 * Exercises the monitor APIs. executeMonitor runs scheme MON-T for a supplier number,
 * executeMonitorByQuery finds the supplier through a field of a given form, and queryResultDetail
 * reads back a saved result. Setup builds one sum indicator over mon_order per supplier, two check
 * items on it, and a scheme that weights them 3 to 1; the expected scores below follow from those
 * figures. supplierA also serves as the flag that setup has run, because
 * PbdRiskAgentControllerTest calls the same setup.
 */
package kd.scm.pbd.webapi.controller;

import static kd.scm.pbd.webapi.PbdApiTestSupport.call;
import static kd.scm.pbd.webapi.PbdApiTestSupport.save;
import static kd.scm.pbd.webapi.PbdApiTestSupport.saveRiskLevels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 监控接口：执行监控方案与查询监控结果明细
 */
public class PbdMonitorApiControllerTest {

    /**
     * Zero until setup has run, and the guard in setup reads it.
     */
    static long supplierA;

    /**
     * 方案 MON-T（供应商）：检查项 MC-1（金额 > 100 扣 40，权重 3）与 MC-2（金额 > 10 扣 10，权重 1）；
     * 供应商甲金额 150.5，乙金额 20
     */
    @BeforeClass
    public static void saveMonitorData() throws Exception {
        // Saved once per run: the risk agent test monitors the same suppliers.
        if (supplierA != 0) {
            // Saving again would add second suppliers with the same numbers and names, and lookups
            // by name would then match twice.
            return;
        }
        // A dimension with no number, through which the indicator reaches bd_supplier.
        long dimId = save("pbd_dimension", "{'basedata':'bd_supplier'}");
        supplierA = save("bd_supplier", "{'number':'MON-A','name':'监控甲'}");
        long supplierB = save("bd_supplier", "{'number':'MON-B','name':'监控乙'}");
        // Two suppliers share one name, for the duplicate-match failure.
        save("bd_supplier", "{'number':'MON-D1','name':'监控重名'}");
        save("bd_supplier", "{'number':'MON-D2','name':'监控重名'}");
        save("mon_order", "{'supplier':{'id':" + supplierA + "},'amount':150.5}");
        save("mon_order", "{'supplier':{'id':" + supplierB + "},'amount':20}");
        // Sums amount per supplier: 150.5 for A and 20 for B.
        long sum = save("pbd_indicator", "{'type':'1','entity':'mon_order','field':'amount','aggtype':'sum','dimentry':[{'dim':{'id':" + dimId + "},'field':'supplier'}]}");
        saveRiskLevels();
        // MC-1 takes 40 when the sum exceeds 100 and MC-2 takes 10 when it exceeds 10; each check
        // item starts at 100.
        long mc1 = save("pbd_checkitem", "{'number':'MC-1','entryentity':[{'indicator':{'id':" + sum + "},'compare':'>','threshold':100,'score':40}]}");
        long mc2 = save("pbd_checkitem", "{'number':'MC-2','entryentity':[{'indicator':{'id':" + sum + "},'compare':'>','threshold':10,'score':10}]}");
        long empty = save("pbd_checkitem", "{'number':'MC-EMPTY'}");
        // The scheme score is the weighted mean of its check item scores; MON-EMPTY holds only the
        // rowless check item.
        save("pbd_monitorscheme", "{'number':'MON-T','targetform':'bd_supplier','entryentity':[{'checkitem':{'id':" + mc1
                + "},'weight':3},{'checkitem':{'id':" + mc2 + "},'weight':1}]}");
        save("pbd_monitorscheme", "{'number':'MON-EMPTY','targetform':'bd_supplier','entryentity':[{'checkitem':{'id':" + empty + "},'weight':1}]}");
    }

    /**
     * Package-visible so the risk agent test can create monitor results; it returns the whole
     * reply, not just data.
     */
    static JSONObject executeMonitor(String number, String targetObjNumber) throws Exception {
        return call("monitor/executeMonitor", "{'number':'" + number + "','targetObjNumber':'" + targetObjNumber + "'}");
    }

    private static JSONObject executeByQuery(String targetFormId, String queryField, String queryValue) throws Exception {
        return call("monitor/executeMonitorByQuery", "{'number':'MON-T','targetFormId':'" + targetFormId
                + "','queryField':'" + queryField + "','queryValue':'" + queryValue + "'}");
    }

    @Test
    public void executeMonitorWeighsCheckItemScoresPerSupplier() throws Exception {
        // For A, MC-1 gives 100 - 40 = 60 and MC-2 gives 100 - 10 = 90, so (60 × 3 + 90 × 1) / 4 =
        // 67.5, printed with two decimals as 67.50 and in the medium band 60-80.
        JSONObject a = executeMonitor("MON-T", "MON-A").getJSONObject("data");
        assertTrue(a.getLongValue("resultId") > 0);
        assertEquals("67.50", a.getBigDecimal("score").toPlainString());
        assertEquals("中风险", a.getString("riskLevel"));
        assertEquals("执行成功", a.getString("message"));
        assertEquals(2, a.getJSONObject("detail").getJSONArray("checkItemResults").size());
        // For B only MC-2 matches, so (100 × 3 + 90 × 1) / 4 = 97.50, in the low band.
        JSONObject b = executeMonitor("MON-T", "MON-B").getJSONObject("data");
        assertEquals("97.50", b.getBigDecimal("score").toPlainString());
        assertEquals("低风险", b.getString("riskLevel"));
    }

    @Test
    public void executeMonitorByQueryGivesTheSameFigures() throws Exception {
        // The same supplier found by name must give the same score, and the detail must name its
        // id.
        JSONObject a = executeByQuery("bd_supplier", "name", "监控甲").getJSONObject("data");
        assertEquals("67.50", a.getBigDecimal("score").toPlainString());
        assertEquals(supplierA, a.getJSONObject("detail").getLongValue("targetId"));
    }

    @Test
    public void queryResultDetailKeepsOnlyWhatWasComputedForTheDimValue() throws Exception {
        // Each run saves a new result, so this id belongs to the run just made.
        String resultId = executeMonitor("MON-T", "MON-A").getJSONObject("data").getString("resultId");
        JSONObject whole = call("monitor/queryResultDetail", "{'resultId':'" + resultId + "'}").getJSONObject("data").getJSONObject("detail");
        assertEquals("MON-T", whole.getString("schemeNumber"));
        assertEquals(2, whole.getJSONArray("checkItemResults").size());
        // Filtering the detail by A's id keeps both check item results, while filtering by any
        // other id keeps none.
        assertEquals(2, call("monitor/queryResultDetail", "{'resultId':'" + resultId + "','dimValueId':'" + supplierA + "'}")
                .getJSONObject("data").getJSONObject("detail").getJSONArray("checkItemResults").size());
        assertTrue(call("monitor/queryResultDetail", "{'resultId':'" + resultId + "','dimValueId':'1'}")
                .getJSONObject("data").getJSONObject("detail").getJSONArray("checkItemResults").isEmpty());
        // The failure message must echo the requested result id.
        assertTrue(call("monitor/queryResultDetail", "{'resultId':'424242'}").getString("message").contains("424242"));
    }

    @Test
    public void monitorFailuresAnswerTheirOwnCodes() throws Exception {
        // An unknown scheme and an unknown supplier number each have a code, and the query variant
        // reports a missing supplier with the same code as executeMonitor.
        assertEquals("pbd.400001", executeMonitor("MON-NONE", "MON-A").getString("errorCode"));
        assertEquals("pbd.400002", executeMonitor("MON-T", "MON-NONE").getString("errorCode"));
        assertEquals("pbd.400002", executeByQuery("bd_supplier", "number", "MON-NONE").getString("errorCode"));
        // An unknown query field, a name shared by two suppliers, an unknown form, and a scheme
        // whose only check item has no rows each get their own code.
        assertEquals("pbd.100007", executeByQuery("bd_supplier", "no_field", "监控甲").getString("errorCode"));
        assertEquals("pbd.400003", executeByQuery("bd_supplier", "name", "监控重名").getString("errorCode"));
        assertEquals("pbd.400004", executeByQuery("no_such_form", "name", "监控甲").getString("errorCode"));
        assertEquals("pbd.500001", executeMonitor("MON-EMPTY", "MON-A").getString("errorCode"));
        // A blank supplier number and a blank form id are rejected, each with its code in brackets
        // at the start of the message.
        JSONObject blank = executeMonitor("MON-T", " ");
        assertEquals("pbd.100004", blank.getString("errorCode"));
        assertTrue(blank.getString("message").startsWith("[pbd.100004]"));
        assertTrue(executeByQuery("", "name", "监控甲").getString("message").startsWith("[pbd.100005]"));
    }
}
