/*
 * Base adapter for HRecyclerViewV2 rows. Each row is inflated from one layout, and its
 * LinearLayout id_move_layout is scrolled to scrollOffset and recorded. Subclasses fill rows in
 * bindItem. The recorded layouts are shared through getRecyclerViews, and HRecyclerViewV2
 * translates their children column by column to keep rows aligned with its header.
 */
package com.quanevan.tyty.inst.customView.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapterV2<T> extends RecyclerView.Adapter<CommonViewHolder> {
    private int layoutId;
    private List<T> data;//数据list
    private LayoutInflater inflater;
    private int scrollOffset;//整体滚动偏移量
    /**
     * Despite the name, it holds the id_move_layout LinearLayout of each created row. There is one
     * entry per created holder rather than per item, since recycled holders are reused.
     */
    private ArrayList<View> recyclerViews = new ArrayList<>();


    public CommonAdapterV2(@NonNull Context context, @NonNull List<T> data, @LayoutRes int layoutId) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.layoutId = layoutId;

    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutId, parent, false);

        CommonViewHolder holder = new CommonViewHolder(view);
        // The row layout must contain a LinearLayout with id id_move_layout, holding a child for
        // each header column, because HRecyclerViewV2 moves child i of this layout together with
        // header column i.
        LinearLayout linearLayout = holder.findView(R.id.id_move_layout);
        linearLayout.scrollTo(scrollOffset, 0);

        recyclerViews.add(linearLayout);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // The list is held by reference, so changes made by the caller show up after the adapter
        // is notified.
        bindItem(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public abstract void bindItem(@NonNull CommonViewHolder holder, @NonNull T item);


    public ArrayList<View> getRecyclerViews() {
        return recyclerViews;
    }


}
