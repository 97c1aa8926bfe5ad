/*
 * Reads one indicator record and its dimension entries into a detached PbdIndicator, loading each
 * referenced dimension record separately to get its id and base data form. Each call builds a new
 * model, so a caller such as check item execution can overwrite dimension values without affecting
 * other calls.
 */
package kd.scm.pbd.business.indicator.builder;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scm.pbd.business.indicator.model.PbdDimension;
import kd.scm.pbd.business.indicator.model.PbdIndicator;
import kd.scm.pbd.business.indicator.model.PbdIndicatorDimEntry;

/**
 * 指标业务模型构建器：由指标（pbd_indicator）及其维度（pbd_dimension）数据构建 {@link PbdIndicator}
 */
public class PbdIndicatorModelBuilder {

    /**
     * 按指标 ID 构建指标模型
     *
     * @param indicatorId 指标ID
     * @return 指标模型，指标不存在时为 null
     */
    public PbdIndicator getIndicatorById(Long indicatorId) {
        // A null id skips the load and returns null, the same as an id with no record.
        DynamicObject indicatorObj = indicatorId == null ? null
                : BusinessDataServiceHelper.loadSingle(indicatorId, "pbd_indicator");
        if (indicatorObj == null) {
            return null;
        }
        PbdIndicator indicator = new PbdIndicator();
        indicator.setNumber(indicatorObj.getString("number"));
        indicator.setName(indicatorObj.getString("name"));
        indicator.setType(indicatorObj.getString("type"));
        indicator.setEntity(indicatorObj.getString("entity"));
        indicator.setField(indicatorObj.getString("field"));
        indicator.setAggtype(indicatorObj.getString("aggtype"));
        for (DynamicObject row : indicatorObj.getDynamicObjectCollection("dimentry")) {
            // One extra load per dimension entry; only the dimension's id and basedata are copied
            // from it.
            DynamicObject dimObj = BusinessDataServiceHelper.loadSingle(row.getDynamicObject("dim").getPkValue(), "pbd_dimension");
            PbdDimension dim = new PbdDimension();
            dim.setId(dimObj.getLong("id"));
            dim.setBasedata(dimObj.getString("basedata"));
            PbdIndicatorDimEntry dimEntry = new PbdIndicatorDimEntry();
            dimEntry.setDim(dim);
            dimEntry.setField(row.getString("field"));
            // The raw value is kept as configured; an empty value later makes the statistic
            // calculator split its result by this dimension instead of filtering on it.
            dimEntry.setValue(row.get("value"));
            indicator.getIndicatorDimEntryList().add(dimEntry);
        }
        return indicator;
    }
}
