/*
 * Generic RecyclerView adapter whose rows come from a lazily created list and whose position
 * mapping comes from a lazily created TreeHelper. Subclasses pick each row's view type through
 * getItemLayoutType, and onCreateViewHolder inflates that value as a layout resource through
 * ViewHolder.inflate2. Each holder is passed to bindItemClicks once, when it is created, and
 * binding then goes through bindItemView unless a subclass overrides onBindViewHolder.
 */
package com.quanevan.treerecyclerview.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import i7.DataHelper;
import i7.TreeHelper;

import n1.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    //数据data
    private List<T> data;
    /**
     * Protected and lazily set by getHelper; subclasses that override getHelper can use their own
     * field, as TreeRecyclerAdapter does.
     */
    protected TreeHelper<T> helper;

    public List<T> getData() {
        // Created on first access, so getData never returns null and the same list object is
        // reused by later calls.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    //获取一个DataHelper，设置数据等操作
    public TreeHelper<T> getHelper() {
        if (helper == null) {
            // Base adapters get a plain DataHelper; getTreePosition uses whatever getHelper
            // returns, including a subclass override.
            helper = new DataHelper<T>(this);
        }
        return helper;
    }

    public void bindItemClicks(@NonNull final ViewHolder holder, final View itemView) {
        //添加点击事件
        if (!itemView.hasOnClickListeners()) {
            // Listeners are added only when none exist; this default click handler only maps the
            // position and takes no further action.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ClickTracker.onClick(v);
                    final int adapterPosition = holder.getLayoutPosition();
                    final int treePosition = getHelper().getTreePosition(adapterPosition);
                }
            });
        }
        // Setting a long-click listener makes the view long-clickable, so this check also keeps
        // the listener from being set again on the same view.
        if (!itemView.isLongClickable()) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int adapterPosition = holder.getLayoutPosition();
                    final int treePosition = getHelper().getTreePosition(adapterPosition);
                    return false;
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the value from getItemLayoutType, used here directly as a layout resource
        // id.
        final ViewHolder holder = ViewHolder.inflate2(parent, viewType);
        bindItemClicks(holder, holder.itemView);
        return holder;
    }

    //重置数据源
    public void setData(List<T> datas) {
        if (datas != null) {
            getData().clear();
            getData().addAll(datas);
        }
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemLayoutType(position);
    }


    public int getTreePosition(int adapterPosition) {
        return getHelper().getTreePosition(adapterPosition);
    }

    @Nullable
    public T getItemAt(int position) {
        // A negative position gives null; a non-negative position is passed straight to the list,
        // so it must be less than getItemCount.
        if (position >= 0) {
            return getData().get(position);
        }
        return null;
    }

    public int getSpanSize2(int position,int spanCount) {
        // By default every row spans all columns.
        return spanCount;
    }

    public abstract int getItemLayoutType(int treePosition);

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItemView(holder, getItemAt(position), position);
    }

    public void bindItemView(@NonNull ViewHolder holder, T item, int position){}

    public interface ItemClickListener {

    }

    public interface ItemLongClickListener {

    }
}
