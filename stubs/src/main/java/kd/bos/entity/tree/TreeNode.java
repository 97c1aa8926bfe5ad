package kd.bos.entity.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台替身：树节点。
 */
public class TreeNode {

    private final String id;
    private final String text;
    private final String type;
    private final List<TreeNode> children = new ArrayList<>();

    public TreeNode(String id, String text, String type) {
        this.id = id;
        this.text = text;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public void addChild(TreeNode child) {
        children.add(child);
    }
}
