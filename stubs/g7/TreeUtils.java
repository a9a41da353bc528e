// Stand-in for the tree RecyclerView library's flattening of a tree into the rows a list shows.
package g7;

import com.quanevan.treerecyclerview.adpater.TreeRecyclerType;

import h7.ExpandableNode;
import h7.TreeNode;

import java.util.ArrayList;
import java.util.List;

public final class TreeUtils {

    private TreeUtils() {
    }

    /**
     * Each node followed by its children's rows: all of them for SHOW_ALL, those of expanded
     * groups for SHOW_EXPAND.
     */
    public static List<TreeNode> flattenNodes(List<TreeNode> nodes, TreeRecyclerType type) {
        List<TreeNode> rows = new ArrayList<>();
        if (nodes == null) {
            return rows;
        }
        for (TreeNode node : nodes) {
            rows.add(node);
            if (node instanceof ExpandableNode) {
                ExpandableNode group = (ExpandableNode) node;
                if (type == TreeRecyclerType.SHOW_ALL || group.isExpand()) {
                    rows.addAll(flattenNodes(group.getChildren(), type));
                }
            }
        }
        return rows;
    }
}
