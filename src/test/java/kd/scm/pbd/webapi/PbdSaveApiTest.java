/*
 * Checks that saving through the save API fills in defaults a record lacks and keeps values it
 * carries. Each test saves a record, loads it back by the returned id, and reads the id inside a
 * reference field.
 */
package kd.scm.pbd.webapi;

import static kd.scm.pbd.webapi.PbdApiTestSupport.save;
import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 保存接口：各表单的保存插件补齐的默认值随记录保存
 */
public class PbdSaveApiTest {

    /**
     * Loads the stored record after saving, so the check sees what was persisted and not the API
     * reply.
     */
    private static DynamicObject saved(String formId, String record) throws Exception {
        return BusinessDataServiceHelper.loadSingle(save(formId, record), formId);
    }

    /**
     * Returns the raw id held in a reference value; assertEquals compares objects, so the expected
     * type matters as well, and 100000L, "100000" and 7 are all different values.
     */
    private static Object refId(DynamicObject record, String key) {
        return ((Map<?, ?>) record.get(key)).get("id");
    }

    @Test
    public void indicatorGetsCurrentOrgAndDefaultGroup() throws Exception {
        DynamicObject indicator = saved("pbd_indicator", "{'number':'SAVE-IND'}");
        assertEquals(100000L, refId(indicator, "createorg"));
        assertEquals("2281164700290952192", refId(indicator, "group"));
        // When an org and a group are given, the given group id is kept instead of the default.
        assertEquals("9", refId(saved("pbd_indicator", "{'createorg':{'id':'9'},'group':{'id':'9'}}"), "group"));
    }

    @Test
    public void checkItemGetsDefaultCategory() throws Exception {
        assertEquals("2453148420773388288", refId(saved("pbd_checkitem", "{'number':'SAVE-CI'}"), "category"));
    }

    @Test
    public void monitorSchemeGetsCurrentOrg() throws Exception {
        assertEquals("100000", refId(saved("pbd_monitorscheme", "{'number':'SAVE-MS'}"), "createorg"));
    }

    @Test
    public void riskLevelScoreKeepsGivenOrgAndFillsMissingOne() throws Exception {
        // The first record has no org and gets one filled in; the second keeps the Integer 7 it
        // was given.
        assertEquals("100000", refId(saved("pbd_risklevelscore", "{'number':'SAVE-RL','minscore':-2,'maxscore':-1}"), "createorg"));
        assertEquals(7, refId(saved("pbd_risklevelscore", "{'createorg':{'id':7},'minscore':-2,'maxscore':-1}"), "createorg"));
    }
}
