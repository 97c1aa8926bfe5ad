/*
 * Tests the indicator open API end to end. A one-time setup saves one dimension based on
 * bd_supplier, two suppliers and three ind_order rows. Each calculate case then saves a new
 * pbd_indicator that aggregates ind_order.amount, with a single dimension entry on the supplier
 * field, and calls indicator/calculate. The other cases call indicator/queryEntityFields for a
 * known form and for bad form ids. The cases share the record ids held in static fields, so the
 * setup must run before any of them.
 */
package kd.scm.pbd.webapi.indicator;

import static kd.scm.pbd.webapi.PbdApiTestSupport.call;
import static kd.scm.pbd.webapi.PbdApiTestSupport.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 指标接口：指标计算与实体字段查询
 */
public class PbdIndicatorControllerTest {

    /**
     * Id of the saved dimension; calculate binds the indicator's only dimension entry to it, and
     * dimValueList entries must use it to take effect.
     */
    private static long dimId;
    private static long supplierA;
    private static long supplierB;

    @BeforeClass
    public static void saveSourceRecords() throws Exception {
        dimId = save("pbd_dimension", "{'number':'IND-DIM','basedata':'bd_supplier'}");
        supplierA = save("bd_supplier", "{'number':'IND-A','name':'指标供应商A'}");
        supplierB = save("bd_supplier", "{'number':'IND-B','name':'指标供应商B'}");
        // Supplier A gets 100 and 50.5, a subtotal of 150.5; supplier B gets 20, so the grand
        // total is 170.5.
        save("ind_order", "{'supplier':{'id':" + supplierA + "},'amount':100}");
        save("ind_order", "{'supplier':{'id':" + supplierA + "},'amount':50.5}");
        // B's id is sent as a quoted string, so the later grouping assertions also show that a
        // string id matches the supplier.
        save("ind_order", "{'supplier':{'id':'" + supplierB + "'},'amount':20}");
    }

    /**
     * Saves a new indicator on every call, so each case works with its own aggtype and never with
     * an indicator saved by another case.
     */
    private static JSONObject calculate(String aggtype, String dimValueList) throws Exception {
        long indicatorId = save("pbd_indicator", "{'type':'1','entity':'ind_order','field':'amount','aggtype':'" + aggtype
                + "','dimentry':[{'dim':{'id':" + dimId + "},'field':'supplier'}]}");
        return call("indicator/calculate", "{'indicatorId':" + indicatorId + ",'dimValueList':" + dimValueList + "}");
    }

    @Test
    public void calculateFiltersByDimValueOrSplitsPerValue() throws Exception {
        // A value for the indicator's own dimension keeps only A's two orders, so count is 2 and
        // no per-value breakdown comes back.
        JSONObject count = calculate("count", "[{'dimId':" + dimId + ",'value':" + supplierA + "}]").getJSONObject("data");
        assertEquals(2, count.getIntValue("value"));
        assertTrue(count.getJSONArray("dimResults").isEmpty());

        // An empty dimValueList aggregates all orders (100 + 50.5 + 20 = 170.5) and adds one
        // result per supplier, in save order: A at 150.5, then B at 20.
        JSONObject sum = calculate("sum", "[]").getJSONObject("data");
        assertEquals("170.5", sum.getBigDecimal("value").toPlainString());
        JSONArray dimResults = sum.getJSONArray("dimResults");
        assertEquals(2, dimResults.size());
        assertEquals(String.valueOf(supplierA), dimResults.getJSONObject(0).getString("dimValue"));
        assertEquals("150.5", dimResults.getJSONObject(0).getBigDecimal("value").toPlainString());
        assertEquals("20", dimResults.getJSONObject(1).getBigDecimal("value").toPlainString());
        assertTrue(dimResults.getJSONObject(0).getJSONArray("subIndicatorResults").isEmpty());
    }

    @Test
    public void calculateAggregatesAvgMaxMinAndIgnoresOtherDims() throws Exception {
        // Dimension id 1 is not the indicator's dimension, so this filter is ignored and all three
        // orders count. The average is 170.5 / 3 = 56.833…, which comes back as 56.83; the maximum
        // is 100 and the minimum is 20.
        String otherDim = "[{'dimId':1,'value':" + supplierA + "}]";
        assertEquals("56.83", calculate("avg", otherDim).getJSONObject("data").getBigDecimal("value").toPlainString());
        assertEquals("100", calculate("max", otherDim).getJSONObject("data").getBigDecimal("value").toPlainString());
        assertEquals("20", calculate("min", otherDim).getJSONObject("data").getBigDecimal("value").toPlainString());
    }

    @Test
    public void calculateOfUnknownIndicatorIsEmptySuccess() throws Exception {
        // No saved indicator has this id, yet the reply still reports success, with a data object
        // whose value is null.
        JSONObject reply = call("indicator/calculate", "{'indicatorId':42}");
        assertTrue(reply.getBooleanValue("status"));
        assertNull(reply.getJSONObject("data").get("value"));
    }

    @Test
    public void queryEntityFieldsNestsEntryFieldsUnderTheirPath() throws Exception {
        // The header field number comes first and has no children; the entry comes last, and its
        // children's keys are prefixed with the entry key.
        JSONArray fields = call("indicator/queryEntityFields", "{'formId':'bd_supplier'}").getJSONArray("data");
        assertEquals("number", fields.getJSONObject(0).getString("fieldKey"));
        assertNull(fields.getJSONObject(0).get("children"));
        JSONObject entry = fields.getJSONObject(fields.size() - 1);
        assertEquals("entry_bank.bankaccount", entry.getJSONArray("children").getJSONObject(0).getString("fieldKey"));
    }

    @Test
    public void queryEntityFieldsRejectsBlankOrUnknownForm() throws Exception {
        assertEquals("pbd.100001", call("indicator/queryEntityFields", "{'formId':' '}").getString("errorCode"));
        // An empty body binds no formId at all, which gives the same pbd.100001 as a blank one; an
        // unknown form gives pbd.500001 instead.
        assertEquals("pbd.100001", call("indicator/queryEntityFields", "").getString("errorCode"));
        assertEquals("pbd.500001", call("indicator/queryEntityFields", "{'formId':'no_such_form'}").getString("errorCode"));
    }
}
