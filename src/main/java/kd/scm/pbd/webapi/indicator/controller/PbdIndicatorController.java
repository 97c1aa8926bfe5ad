/*
 * Provides two open-API POST endpoints under the indicator mapping. calculate loads an indicator
 * by id and picks the service registered for its type. It then copies caller-supplied dimension
 * values onto matching dimension entries, runs the calculation and strips sub-indicator results
 * before returning. queryEntityFields builds a form's property tree and converts the children of
 * its root into EntityFieldNode trees. A blank formId or any exception becomes a fail result with
 * a code, while calculate falls back to an empty success result.
 */
package kd.scm.pbd.webapi.indicator.controller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.tree.TreeNode;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.custom.annotation.ApiRequestBody;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.scm.pbd.business.PbdBusinessFactory;
import kd.scm.pbd.business.indicator.builder.PbdIndicatorModelBuilder;
import kd.scm.pbd.business.indicator.model.PbdIndicator;
import kd.scm.pbd.business.indicator.model.PbdIndicatorDimEntry;
import kd.scm.pbd.business.indicator.model.PbdIndicatorResult;
import kd.scm.pbd.business.indicator.service.PbdIndicatorService;
import kd.scm.pbd.business.indicator.util.PbdIndicatorUtil;
import kd.scm.pbd.webapi.indicator.model.EntityFieldNode;
import kd.scm.pbd.webapi.indicator.model.EntityFieldQueryParam;
import kd.scm.pbd.webapi.indicator.model.PbdDimValueFilter;
import kd.scm.pbd.webapi.indicator.model.PbdIndicatorCalculateParam;

/**
 * 指标服务，提供指标计算、实体字段查询等AI友好接口。
 */
@ApiController(value = "pbd", desc = "指标服务，提供指标计算、实体字段查询等AI友好接口")
@ApiMapping("indicator")
public class PbdIndicatorController implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Log log = LogFactory.getLog(PbdIndicatorController.class);

    /**
     * 计算指标结果
     * 根据指标 ID 和维度过滤条件计算指标结果
     *
     * @param calculateParam 指标计算参数
     * @return 指标计算结果
     */
    @ApiPostMapping(value = "calculate", desc = "指标计算")
    public CustomApiResult<PbdIndicatorResult> calculate(@ApiRequestBody("指标计算参数") PbdIndicatorCalculateParam calculateParam) {
        PbdIndicatorModelBuilder builder = new PbdIndicatorModelBuilder();
        PbdIndicator indicator = builder.getIndicatorById(calculateParam.getIndicatorId());
        // If no indicator is found, or no service exists for its type, control falls through to
        // the empty success result at the end instead of returning a failure.
        if (indicator != null) {
            PbdIndicatorService indicatorService = PbdBusinessFactory.serviceOf(PbdIndicatorService.class, indicator.getType());
            if (indicatorService != null) {
                // With a null or empty filter list, the indicator is calculated with the dimension
                // values it was loaded with.
                if (!ObjectUtils.isEmpty(calculateParam.getDimValueList())) {
                    // 设置维度值过滤条件
                    for (PbdIndicatorDimEntry indicatorDimEntry : indicator.getIndicatorDimEntryList()) {
                        for (PbdDimValueFilter dimValue : calculateParam.getDimValueList()) {
                            if (Objects.equals(dimValue.getDimId(), indicatorDimEntry.getDim().getId())) {
                                indicatorDimEntry.setValue(dimValue.getValue());
                            }
                        }
                    }
                }

                // The calculation runs on the indicator object changed by the loop above, so the
                // filter values only take effect because they are set before this call.
                PbdIndicatorResult indicatorResult = indicatorService.calculate(indicator);
                // 清理无关信息
                clearIrrelevantInfo(indicatorResult);
                return CustomApiResult.success(indicatorResult);
            }
        }
        return CustomApiResult.success(new PbdIndicatorResult());
    }

    /**
     * 清理指标结果中的无关信息，以减少响应数据量
     *
     * @param indicatorResult 指标结果
     */
    private void clearIrrelevantInfo(PbdIndicatorResult indicatorResult) {
        // Only the sub-indicator lists are emptied; the dimension results are kept. For example, a
        // result with dimension results A and B, each holding sub-results, comes back with A and B
        // but with every sub-indicator list empty at every depth.
        indicatorResult.getSubIndicatorResults().clear();
        if (!ObjectUtils.isEmpty(indicatorResult.getDimResults())) {
            for (PbdIndicatorResult dimIndicatorResult : indicatorResult.getDimResults()) {
                clearIrrelevantInfo(dimIndicatorResult);
            }
        }
    }

    /**
     * 查询实体字段列表
     * 根据表单ID返回该表单动态实体属性的树形结构列表，
     * 字段标识（fieldKey）可直接用于指标过滤条件（FilterCondition.fieldName）和公式表达式（CRFormula.expression）
     *
     * @param param 实体字段查询参数
     * @return 实体字段树形结构
     */
    @ApiPostMapping(value = "queryEntityFields", desc = "查询实体字段列表，返回树形结构，字段标识可直接用于过滤条件和公式配置")
    public CustomApiResult<List<EntityFieldNode>> queryEntityFields(@ApiRequestBody("实体字段查询参数") EntityFieldQueryParam param) {
        try {
            // A null body or a blank formId returns fail code pbd.100001 without building the
            // tree.
            if (param == null || StringUtils.isBlank(param.getFormId())) {
                return CustomApiResult.fail("pbd.100001", ResManager.loadKDString("参数 formId 不能为空", "PbdIndicatorController_0", "scm-pbd-webapi"));
            }

            TreeNode treeNode = PbdIndicatorUtil.buildDynamicPropTree(param.getFormId(), null);
            // Return only the children of the root node
            List<EntityFieldNode> fieldNodes = convertTreeNodes(treeNode.getChildren());
            return CustomApiResult.success(fieldNodes);
        } catch (Exception e) {
            // Any exception, including one from building the tree, is logged and returned as fail
            // code pbd.500001, with the exception message filled into the {0} placeholder.
            log.error("queryEntityFields 异常：", e);
            return CustomApiResult.fail("pbd.500001", ResManager.loadKDString("查询实体字段失败：{0}", "PbdIndicatorController_1", "scm-pbd-webapi", new Object[] { e.getMessage() }));
        }
    }

    /**
     * Converts the tree recursively, mapping node id to fieldKey, text to fieldName and type to
     * fieldType. A null or empty list yields null rather than an empty list, so leaf nodes end up
     * with null children.
     */
    private List<EntityFieldNode> convertTreeNodes(List<TreeNode> treeNodes) {
        if(ObjectUtils.isEmpty(treeNodes))
            return null;

        List<EntityFieldNode> result = new ArrayList<EntityFieldNode>(treeNodes.size());
        for(TreeNode node : treeNodes){
            EntityFieldNode fieldNode = new EntityFieldNode();
            fieldNode.setFieldKey(node.getId());
            fieldNode.setFieldName(node.getText());
            fieldNode.setFieldType(node.getType());
            fieldNode.setChildren(convertTreeNodes(node.getChildren()));
            result.add(fieldNode);
        }
        return result;
    }
}
