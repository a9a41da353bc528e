/*
 * Base RecyclerView adapter for table rows. Each row is inflated from one layout, and the inner
 * list with id rv_data is scrolled to scrollOffset and remembered. Binding is left to the
 * subclass's bindItem. The remembered inner lists are exposed through getRecyclerViews so
 * HRecyclerView can scroll every row sideways together.
 */
package com.quanevan.tyty.inst.customView.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    private int layoutId;
    private List<T> data;//数据list
    private LayoutInflater inflater;
    private int scrollOffset;//整体滚动偏移量
    /**
     * Holds one entry per created holder, not per item, since recycled holders are reused. The
     * list itself is returned by getRecyclerViews, so a caller holding it sees rows created later.
     */
    private ArrayList<View> recyclerViews = new ArrayList<>();

    public CommonAdapter(@NonNull Context context, @NonNull List<T> data, @LayoutRes int layoutId) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutId, parent, false);

        CommonViewHolder holder = new CommonViewHolder(view);
        // The row layout must contain a RecyclerView with id rv_data, or findView returns null and
        // scrollTo throws.
        RecyclerView recyclerView = holder.findView(R.id.rv_data);
        recyclerView.scrollTo(scrollOffset, 0);

        recyclerViews.add(recyclerView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // The list is held by reference, so changes to the caller's list are seen here once the
        // adapter is notified.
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
