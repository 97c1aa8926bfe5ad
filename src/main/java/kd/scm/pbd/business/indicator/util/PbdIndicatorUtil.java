/*
 * Builds a tree of a form's fields from its cached metadata so that fields can be chosen by path.
 * The form is the root, and each field becomes a node keyed by its dotted path, with nested fields
 * handled recursively under their owner.
 */
package kd.scm.pbd.business.indicator.util;

import java.util.List;

import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.tree.TreeNode;

/**
 * 指标工具类
 */
public final class PbdIndicatorUtil {

    private PbdIndicatorUtil() {
    }

    /**
     * 构建表单动态属性树：根节点为表单，子节点为字段，分录字段下挂其自身的字段
     *
     * @param formId     表单标识
     * @param parentPath 父路径，非空时作为字段标识的前缀
     * @return 根节点
     */
    public static TreeNode buildDynamicPropTree(String formId, String parentPath) {
        MainEntityType entityType = EntityMetadataCache.getDataEntityType(formId);
        // The root keeps the bare form id as its key; parentPath prefixes only field keys.
        TreeNode root = new TreeNode(formId, entityType.getName(), entityType.getType());
        addFieldNodes(root, entityType.getFields(), parentPath);
        return root;
    }

    private static void addFieldNodes(TreeNode parent, List<FieldProp> fields, String parentPath) {
        for (FieldProp field : fields) {
            // A nested field keeps its parent's path, e.g. entry_bank.bankaccount.
            String key = parentPath == null ? field.getKey() : parentPath + "." + field.getKey();
            TreeNode node = new TreeNode(key, field.getName(), field.getType());
            // Children are built before the node is attached, recursing through each field's own
            // nested fields.
            addFieldNodes(node, field.getFields(), key);
            parent.addChild(node);
        }
    }
}
