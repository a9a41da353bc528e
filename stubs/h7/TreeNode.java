// Stand-in for the tree RecyclerView library's node: one row of a tree shown as a flat list.
package h7;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.treerecyclerview.base.ViewHolder;

import i7.TreeHelper;

/**
 * A row with its data. The layout id is the row's view type; the helper is the adapter's, set
 * when the row is first bound.
 */
public abstract class TreeNode<D> {

    protected D data;
    private ExpandableNode parentNode;
    private TreeHelper treeHelper;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public ExpandableNode getParentNode() {
        return parentNode;
    }

    public void setParentNode(ExpandableNode parentNode) {
        this.parentNode = parentNode;
    }

    public TreeHelper getTreeHelper() {
        return treeHelper;
    }

    public void setTreeHelper(TreeHelper treeHelper) {
        this.treeHelper = treeHelper;
    }

    public TreeHelper getHelper() {
        return treeHelper;
    }

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(ViewHolder holder);

    /** The columns this row takes in a grid; by default the whole row. */
    public int getSpanSize(int spanCount) {
        return spanCount;
    }

    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
    }

    public void onClick(ViewHolder holder) {
    }
}
