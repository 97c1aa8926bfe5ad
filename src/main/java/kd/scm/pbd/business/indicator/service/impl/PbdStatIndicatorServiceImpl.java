/*
 * Computes a statistic indicator from a single load. Dimension entries with a value become
 * equality filters on the source form, and the matching rows are aggregated into the overall
 * value. Each dimension entry without a value groups the same rows, giving one sub-result per
 * distinct field value. All split dimensions feed one flat list, so results from different
 * dimensions sit side by side rather than nested.
 */
package kd.scm.pbd.business.indicator.service.impl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scm.pbd.business.indicator.model.PbdIndicator;
import kd.scm.pbd.business.indicator.model.PbdIndicatorDimEntry;
import kd.scm.pbd.business.indicator.model.PbdIndicatorResult;
import kd.scm.pbd.business.indicator.service.PbdIndicatorService;

/**
 * 统计指标计算服务：对来源表单中满足维度值的记录按聚合方式汇总来源字段
 */
public class PbdStatIndicatorServiceImpl implements PbdIndicatorService {

    /** 统计指标的指标类型 */
    public static final String TYPE = "1";

    @Override
    public PbdIndicatorResult calculate(PbdIndicator indicator) {
        // Dimensions with a value filter the rows; those without one split the result.
        List<QFilter> filters = new ArrayList<>();
        List<PbdIndicatorDimEntry> splitDimEntries = new ArrayList<>();
        for (PbdIndicatorDimEntry dimEntry : indicator.getIndicatorDimEntryList()) {
            // ObjectUtils.isEmpty decides the entry's role: an empty value puts it in the split
            // list, so it never narrows the rows.
            if (ObjectUtils.isEmpty(dimEntry.getValue())) {
                splitDimEntries.add(dimEntry);
            } else {
                filters.add(new QFilter(dimEntry.getField(), "=", dimEntry.getValue()));
            }
        }
        // The rows matching the valued dimensions are loaded once; the overall value and every
        // group below are taken from this one list.
        List<DynamicObject> rows = Arrays.asList(BusinessDataServiceHelper.load(
                indicator.getEntity(), indicator.getField(), filters.toArray(new QFilter[0])));

        PbdIndicatorResult result = new PbdIndicatorResult();
        result.setValue(aggregate(indicator, rows));
        List<PbdIndicatorResult> dimResults = new ArrayList<>();
        for (PbdIndicatorDimEntry dimEntry : splitDimEntries) {
            // LinkedHashMap keeps groups in the order their values first appear among the rows.
            Map<String, List<DynamicObject>> groups = new LinkedHashMap<>();
            for (DynamicObject row : rows) {
                // A reference field yields its primary key as the group key, otherwise the plain
                // field value is used; either is turned into a string, so a missing value groups
                // under "null".
                DynamicObject ref = row.getDynamicObject(dimEntry.getField());
                Object dimValue = ref == null ? row.get(dimEntry.getField()) : ref.getPkValue();
                groups.computeIfAbsent(String.valueOf(dimValue), k -> new ArrayList<>()).add(row);
            }
            for (Map.Entry<String, List<DynamicObject>> group : groups.entrySet()) {
                PbdIndicatorResult dimResult = new PbdIndicatorResult();
                dimResult.setDimValue(group.getKey());
                // Example: rows with values A, B, A under count give groups A = 2 and B = 1, next
                // to an overall value of 3.
                dimResult.setValue(aggregate(indicator, group.getValue()));
                dimResults.add(dimResult);
            }
        }
        result.setDimResults(dimResults);
        return result;
    }

    /**
     * 按聚合方式汇总记录的来源字段；没有记录时为 0
     */
    private BigDecimal aggregate(PbdIndicator indicator, List<DynamicObject> rows) {
        // No rows gives 0 for every aggregation type, including avg, max and min, which avoids a
        // division by zero and null extremes; count needs only the row count.
        if (rows.isEmpty() || "count".equals(indicator.getAggtype())) {
            return BigDecimal.valueOf(rows.size());
        }
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal max = null;
        BigDecimal min = null;
        for (DynamicObject row : rows) {
            BigDecimal value = row.getBigDecimal(indicator.getField());
            sum = sum.add(value);
            max = max == null ? value : max.max(value);
            min = min == null ? value : min.min(value);
        }
        switch (indicator.getAggtype()) {
            case "sum":
                return sum;
            case "avg":
                // Rounded half up to two decimals: a sum of 10 over 3 rows gives 3.33.
                return sum.divide(BigDecimal.valueOf(rows.size()), 2, RoundingMode.HALF_UP);
            case "max":
                return max;
            case "min":
                return min;
            default:
                // Reached only for a non-empty row list with an unknown aggregation, since an
                // empty list has already returned 0.
                throw new UnsupportedOperationException(indicator.getAggtype());
        }
    }
}
