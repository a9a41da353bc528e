/*
 * Adapts a tree of TreeNode objects to a RecyclerView by flattening the tree into the base
 * adapter's list according to a TreeRecyclerType. Each node controls its own row: its layout id is
 * the view type, and it also supplies its span size, its item offsets, its binding and its click
 * handling. Positions coming from the RecyclerView are mapped through the helper's getTreePosition
 * before nodes are looked up. Nodes get the adapter's TreeDataHelper at bind time, and data added
 * through that helper is flattened the same way as data passed to setData.
 */
package com.quanevan.treerecyclerview.adpater;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.treerecyclerview.base.BaseRecyclerAdapter;
import com.quanevan.treerecyclerview.base.ViewHolder;

import g7.TreeUtils;
import h7.ExpandableNode;
import h7.TreeNode;
import i7.DataHelper;
import i7.TreeHelper;

import n1.ClickTracker;

import java.util.List;

/**
 * @desc 树形RecyclerView的adapter
 */
public class TreeRecyclerAdapter extends BaseRecyclerAdapter<TreeNode> {


    /**
     * Registered in onAttachedToRecyclerView; it lets the node at each row set that row's offsets,
     * and leaves them unchanged when the list is empty, the mapped position is outside the list,
     * or the node is null.
     */
    private final RecyclerView.ItemDecoration treeDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            final int itemPosition = lp.getViewLayoutPosition();
            final int count = getItemCount();
            if (getItemCount() == 0) {
                return;
            }
            // The layout position is mapped through the helper before the lookup, so the node is
            // found by its index in the flattened list.
            final int treePosition = getTreePosition(itemPosition);
            if (treePosition < 0 || treePosition >= count) {
                return;
            }
            TreeNode currNode = getItemAt(treePosition);
            if (currNode == null) {
                return;
            }
            currNode.getItemOffsets(outRect, lp, treePosition);
        }
    };
    /**
     * Created lazily by getHelper; it replaces the base class's DataHelper, so every
     * getTreePosition call and every helper-based add goes through the flattening subclass below.
     */
    private TreeHelper<TreeNode> treeHelper;
    private TreeRecyclerType recyclerType;

    public TreeRecyclerAdapter() {
        this(null);
    }

    /**
     * A null type falls back to SHOW_EXPAND, so recyclerType is never null after construction.
     */
    public TreeRecyclerAdapter(TreeRecyclerType recyclerType) {
        super();
        this.recyclerType = recyclerType == null ? TreeRecyclerType.SHOW_EXPAND : recyclerType;
    }
    /**
     * A node that already has a helper keeps it; only nodes without one receive this adapter's
     * helper.
     */
    private void attachHelper(TreeNode node) {
        TreeHelper<TreeNode> helper = node.getTreeHelper();
        if (helper == null) {
            node.setTreeHelper(getHelper());
        }
    }


    /**
     * 按recyclerType转换后添加数据
     */
    private void addTreeData(List<TreeNode> data) {
        if (recyclerType != null) {
            // Flattened nodes are appended to the existing list, so setData clears the list before
            // calling this.
            getData().addAll(TreeUtils.flattenNodes(data, recyclerType));
        } else {
            super.setData(data);
        }
    }

    @Override
    public TreeHelper<TreeNode> getHelper() {
        if (treeHelper == null) {
            treeHelper = new TreeDataHelper(this);
        }
        return treeHelper;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // RecyclerView adds together the offsets from all of its decorations, so removing first
        // stops a repeated attach from registering the same decoration twice and doubling the
        // offsets.
        recyclerView.removeItemDecoration(treeDecoration);
        recyclerView.addItemDecoration(treeDecoration);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A span lookup is installed only if the layout manager is a grid when the adapter is
        // attached; the span count is read once here and kept in the lookup.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int spanCount = gridLayoutManager.getSpanCount();
            gridLayoutManager.setSpanSizeLookup(new TreeSpanSizeLookup(this, spanCount));
        }
    }

    public static final class TreeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final BaseRecyclerAdapter adapter;
        private final int spanCount;

        public TreeSpanSizeLookup(BaseRecyclerAdapter adapter, int spanCount) {
            this.adapter = adapter;
            this.spanCount = spanCount;
        }

        @Override
        public int getSpanSize(int position) {
            final int count = adapter.getItemCount();
            if (count == 0) {
                return spanCount;
            }
            // Out-of-range positions and an empty list make the row span the full width. The same
            // happens when the node reports 0: with spanCount 4, a node that returns 0 spans 4
            // columns and one that returns 2 spans 2.
            final int treePosition = adapter.getHelper().getTreePosition(position);
            if (treePosition < 0 || treePosition >= count) {
                return spanCount;
            }
            int spanSize = adapter.getSpanSize2(treePosition, spanCount);
            return spanSize == 0 ? spanCount : spanSize;
        }
    }

    @Override
    public int getSpanSize2(int treePosition, int allSpanCount) {
        // A missing node takes the full row width.
        TreeNode itemNode = getItemAt(treePosition);
        if (itemNode == null) {
            return allSpanCount;
        }
        return itemNode.getSpanSize(allSpanCount);
    }

    @Override
    public int getItemLayoutType(int treePosition) {
        // The node's layout id serves as the view type, and the base onCreateViewHolder inflates
        // that id. A null node gives 0, which is not a layout resource, so inflate2 falls back to
        // an empty View.
        TreeNode itemData = getItemAt(treePosition);
        if (itemData != null) {
            return itemData.getLayoutId();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TreeNode item = getItemAt(position);
        if (item == null) {
            return;
        }
        // In SHOW_ALL mode every node is already flattened into the list, so expandable nodes are
        // told they cannot expand; in SHOW_EXPAND they can.
        if (item instanceof ExpandableNode) {
            ((ExpandableNode) item).setCanExpand(recyclerType != TreeRecyclerType.SHOW_ALL);
        }
        //树节点没有绑定helper，将TreeDataHelper绑定到节点上
        attachHelper(item);
        // attachHelper runs before the node binds, so the node has a helper whenever its own
        // binding code runs.
        item.onBindViewHolder(holder);
    }

    @Override
    public void bindItemClicks(@NonNull final ViewHolder holder, final View itemView) {
        //添加点击事件
        if (!itemView.hasOnClickListeners()) {
            // Only views that have no click listener yet get this one, so a listener set elsewhere
            // is not replaced.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ClickTracker.onClick(v);
                    final int adapterPosition = holder.getLayoutPosition();
                    final int treePosition = getTreePosition(adapterPosition);
                    TreeNode item = getItemAt(treePosition);
                    if (item == null) {
                        return;
                    }
                    // The parent node sees the click first; if its onInterceptClick returns true,
                    // the child's onClick is skipped.
                    final ExpandableNode parent = item.getParentNode();
                    if (parent != null && parent.onInterceptClick(item)) {
                        return;
                    }
                    item.onClick(holder);
                }
            });
        }
        // Unlike the click listener, this one is always set. It returns false, so the long press
        // is reported as not handled.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int adapterPosition = holder.getLayoutPosition();
                final int treePosition = getTreePosition(adapterPosition);
                return false;
            }
        });
    }

    /**
     * @param datas 重置数据源
     * @see BaseRecyclerAdapter#setData(List)
     */
    @Override
    public void setData(List<TreeNode> datas) {
        // A null list leaves the current data in place; any other list replaces the contents of
        // the same list object.
        if (datas == null) {
            return;
        }
        getData().clear();
        addTreeData(datas);
    }

    /**
     * Inner class, so each add reads the adapter's current recyclerType; nodes are flattened
     * before the base DataHelper inserts them.
     */
    private class TreeDataHelper extends DataHelper<TreeNode> {

        TreeDataHelper(BaseRecyclerAdapter<TreeNode> adapter) {
            super(adapter);
        }

        @Override
        public void addDataAt(int treePosition, List<TreeNode> data) {
            super.addDataAt(treePosition, TreeUtils.flattenNodes(data, recyclerType));
        }

        @Override
        public void addData(List<TreeNode> data) {
            super.addData(TreeUtils.flattenNodes(data, recyclerType));
        }
    }
}
