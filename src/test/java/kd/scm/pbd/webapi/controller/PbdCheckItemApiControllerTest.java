/*
 * Exercises the executeCheckItem API end to end. Setup saves suppliers, orders, two aggregate
 * indicators over the orders per supplier, the three risk bands and the check items; each test
 * then calls the endpoint and checks the score, the band and the per-row results. A target starts
 * at 100 and loses the score of every row it matches, so the totals below follow from the setup
 * figures and must be recomputed if an amount or threshold changes.
 */
package kd.scm.pbd.webapi.controller;

import static kd.scm.pbd.webapi.PbdApiTestSupport.call;
import static kd.scm.pbd.webapi.PbdApiTestSupport.save;
import static kd.scm.pbd.webapi.PbdApiTestSupport.saveRiskLevels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 检查项接口：按 queryField = queryValue 定位目标对象并执行检查项
 */
public class PbdCheckItemApiControllerTest {

    /**
     * Set in setup and compared with the targetId of the result found by number.
     */
    static long supplierA;
    /**
     * Ids of the count and sum indicators, reused when later tests save extra check items over the
     * same data.
     */
    static long countIndicator;
    static long sumIndicator;

    /**
     * 供应商甲两张订单（100、50.5），乙一张（20）；检查项 CI-ORDER：订单数 >= 2 扣 15，订单金额 > 100 扣 30
     */
    @BeforeClass
    public static void saveCheckItemData() throws Exception {
        // The dimension ties indicators to bd_supplier, and each indicator's dimentry maps it to
        // the order's supplier field, so aggregates are computed per supplier.
        long dimId = save("pbd_dimension", "{'number':'CI-DIM','basedata':'bd_supplier'}");
        supplierA = save("bd_supplier", "{'number':'CI-A','name':'CI甲'}");
        long supplierB = save("bd_supplier", "{'number':'CI-B','name':'CI乙'}");
        // Two suppliers share one name, so a lookup by that name matches twice and must fail.
        save("bd_supplier", "{'number':'CI-D1','name':'CI重名'}");
        save("bd_supplier", "{'number':'CI-D2','name':'CI重名'}");
        // Supplier A gets 100 + 50.5 = 150.5 over two orders; B gets 20 over one.
        save("ci_order", "{'supplier':{'id':" + supplierA + "},'amount':100}");
        save("ci_order", "{'supplier':{'id':" + supplierA + "},'amount':50.5}");
        save("ci_order", "{'supplier':{'id':" + supplierB + "},'amount':20}");
        String dimEntry = ",'dimentry':[{'dim':{'id':" + dimId + "},'field':'supplier'}]}";
        // Both indicators read the amount field: count gives 2 for A and ignores the values, while
        // sum gives 150.5.
        countIndicator = save("pbd_indicator", "{'number':'CI-CNT','name':'订单数','type':'1','entity':'ci_order','field':'amount','aggtype':'count'" + dimEntry);
        sumIndicator = save("pbd_indicator", "{'number':'CI-SUM','name':'订单金额','type':'1','entity':'ci_order','field':'amount','aggtype':'sum'" + dimEntry);
        saveRiskLevels();
        saveCheckItem("CI-ORDER", "{'indicator':{'id':" + countIndicator + "},'compare':'>=','threshold':2,'score':15},"
                + "{'indicator':{'id':" + sumIndicator + "},'compare':'>','threshold':100,'score':30}");
        // A check item with no rows, used for the empty-item failure.
        save("pbd_checkitem", "{'number':'CI-EMPTY'}");
    }

    /**
     * Saves a check item whose number is also its name; rows is the raw JSON of its entryentity
     * rows.
     */
    static void saveCheckItem(String number, String rows) throws Exception {
        save("pbd_checkitem", "{'number':'" + number + "','name':'" + number + "','entryentity':[" + rows + "]}");
    }

    /**
     * Builds the body by string concatenation, so the values must not contain single quotes.
     */
    private static JSONObject execute(String checkItemNumber, String targetFormId, String queryField, String queryValue) throws Exception {
        return call("checkitem/executeCheckItem", "{'checkItemNumber':'" + checkItemNumber + "','targetFormId':'" + targetFormId
                + "','queryField':'" + queryField + "','queryValue':'" + queryValue + "'}");
    }

    @Test
    public void executeCheckItemScoresTheTargetFoundByNumberOrName() throws Exception {
        // For A, count 2 >= 2 takes 15 and sum 150.5 > 100 takes 30, so 100 - 15 - 30 = 55, which
        // lies in the high band 0-60.
        JSONObject a = execute("CI-ORDER", "bd_supplier", "number", "CI-A").getJSONObject("data");
        assertEquals(supplierA, a.getLongValue("targetId"));
        assertEquals(55, a.getIntValue("score"));
        assertEquals("高风险", a.getString("riskLevel"));
        // Rows come back in check item order: the count row first, then the sum row.
        JSONArray entries = a.getJSONArray("entryResults");
        assertEquals("CI-CNT", entries.getJSONObject(0).getString("indicatorNumber"));
        assertEquals(2, entries.getJSONObject(0).getIntValue("value"));
        assertEquals("150.5", entries.getJSONObject(1).getBigDecimal("value").toPlainString());
        assertTrue(entries.getJSONObject(1).getBooleanValue("abnormal"));
        assertEquals(30, entries.getJSONObject(1).getIntValue("score"));

        // Found by name, B has count 1 and sum 20, which match neither row, so it keeps 100, lands
        // in the low band, and each row reports abnormal false with score 0.
        JSONObject b = execute("CI-ORDER", "bd_supplier", "name", "CI乙").getJSONObject("data");
        assertEquals(100, b.getIntValue("score"));
        assertEquals("低风险", b.getString("riskLevel"));
        assertFalse(b.getJSONArray("entryResults").getJSONObject(0).getBooleanValue("abnormal"));
        assertEquals(0, b.getJSONArray("entryResults").getJSONObject(0).getIntValue("score"));
    }

    @Test
    public void executeCheckItemReportsEachFailureWithItsOwnCode() throws Exception {
        // Each bad input gets its own code: an unknown check item, an unknown form, an unknown
        // query field, a value matching no target, and a name matching two targets.
        assertEquals("pbd.400010", execute("CI-NONE", "bd_supplier", "number", "CI-A").getString("errorCode"));
        assertEquals("pbd.400014", execute("CI-ORDER", "no_such_form", "number", "CI-A").getString("errorCode"));
        assertEquals("pbd.100014", execute("CI-ORDER", "bd_supplier", "no_field", "CI-A").getString("errorCode"));
        assertEquals("pbd.400011", execute("CI-ORDER", "bd_supplier", "number", "CI-NONE").getString("errorCode"));
        assertEquals("pbd.400012", execute("CI-ORDER", "bd_supplier", "name", "CI重名").getString("errorCode"));
        // The target is found by id here, so the failure can only come from CI-EMPTY having no
        // rows.
        assertEquals("pbd.300010", execute("CI-EMPTY", "bd_supplier", "id", String.valueOf(supplierA)).getString("errorCode"));
        // A blank check item number and a blank query value are also rejected, each with a message
        // that starts with the bracketed code.
        JSONObject blank = execute("", "bd_supplier", "number", "CI-A");
        assertEquals("pbd.100010", blank.getString("errorCode"));
        assertTrue(blank.getString("message").startsWith("[pbd.100010]"));
        assertTrue(execute("CI-ORDER", "bd_supplier", "number", " ").getString("message").startsWith("[pbd.100013]"));
    }

    @Test
    public void scoreNeverDropsBelowZeroAndSharedBoundGoesToHigherRange() throws Exception {
        // count 2 = 2 takes 40 and leaves 60. That value ends the high band and starts the medium
        // one, and the test expects medium, so a shared bound belongs to the higher band.
        saveCheckItem("CI-EQ", "{'indicator':{'id':" + countIndicator + "},'compare':'=','threshold':2,'score':40}");
        JSONObject bound = execute("CI-EQ", "bd_supplier", "number", "CI-A").getJSONObject("data");
        assertEquals(60, bound.getIntValue("score"));
        assertEquals("中风险", bound.getString("riskLevel"));

        // Both rows match A: 2 < 3 and 150.5 <= 150.5 each take 70, giving 100 - 140 = -40, which
        // must be reported as 0.
        saveCheckItem("CI-LT", "{'indicator':{'id':" + countIndicator + "},'compare':'<','threshold':3,'score':70},"
                + "{'indicator':{'id':" + sumIndicator + "},'compare':'<=','threshold':150.5,'score':70}");
        JSONObject floor = execute("CI-LT", "bd_supplier", "number", "CI-A").getJSONObject("data");
        assertEquals(0, floor.getIntValue("score"));
        assertEquals("高风险", floor.getString("riskLevel"));
    }
}
