// Stand-in for the tree RecyclerView library's group node: a row whose child rows show while it is expanded.
package h7;

import com.quanevan.treerecyclerview.base.ViewHolder;

import i7.TreeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The children are built from the data on first use. A click on an expandable group shows or hides
 * its children right below it.
 */
public abstract class ExpandableNode<D> extends TreeNode<D> {

    private boolean expand;
    private boolean canExpand = true;
    private List<TreeNode> children;

    protected abstract List<? extends TreeNode> initChildList(D data);

    @Override
    public void setData(D data) {
        super.setData(data);
        children = null;
    }

    public List<TreeNode> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
            List<? extends TreeNode> built = initChildList(data);
            if (built != null) {
                for (TreeNode child : built) {
                    child.setParentNode(this);
                    children.add(child);
                }
            }
        }
        return children;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isCanExpand() {
        return canExpand;
    }

    public void setCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
    }

    /** Returning true keeps a click on the child row from reaching the child. */
    public boolean onInterceptClick(TreeNode child) {
        return false;
    }

    @Override
    public void onClick(ViewHolder holder) {
        if (!canExpand) {
            return;
        }
        TreeHelper helper = getTreeHelper();
        int position = helper == null ? -1 : helper.getData().indexOf(this);
        setExpand(!expand);
        if (position < 0) {
            return;
        }
        if (expand) {
            helper.addDataAt(position + 1, getChildren());
        } else {
            helper.removeDataAt(position + 1, countShownDescendants(helper.getData(), position));
        }
    }

    /** The rows after position that belong to this group's subtree. */
    private int countShownDescendants(List<?> rows, int position) {
        int count = 0;
        for (int i = position + 1; i < rows.size(); i++) {
            TreeNode row = (TreeNode) rows.get(i);
            ExpandableNode parent = row.getParentNode();
            while (parent != null && parent != this) {
                parent = parent.getParentNode();
            }
            if (parent == null) {
                break;
            }
            count++;
        }
        return count;
    }
}
