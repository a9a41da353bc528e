/*
 * Holds the item list for a RecyclerView and passes row taps to one registered listener. Each
 * BaseViewHolder whose view was given to setClickListener forwards a tap through performItemClick
 * with its adapter position. refreshData clears and refills the list in place, then requests a
 * full redraw.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    protected List<T> mData;

    /**
     * A null list falls back to an empty ArrayList so getItemCount never meets null. A non-null
     * list is kept, not copied, so outside edits to it reach the adapter.
     */
    public BaseRecyclerAdapter(List<T> list) {
        if (list == null) {
            mData = new ArrayList<T>();
        } else {
            mData = list;
        }
    }

    public BaseRecyclerAdapter() {
        mData = new ArrayList<T>();
    }

    /**
     * Returns null instead of throwing for an out-of-range position, e.g. position 3 of a 3-item
     * list.
     */
    public T getItem(int position) {
        if (mData == null) return null;
        if (position < 0) return null;
        if (position >= mData.size()) return null;
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void performItemClick(View v, BaseRecyclerAdapter adapter, int position) {
        if (mOnItemCLKListener != null) {
            mOnItemCLKListener.onItemClick(v, adapter, position);
        }
    }

    protected OnItemCLKListener mOnItemCLKListener;

    /**
     * Passing the adapter's own list skips both clear and addAll, so it is not emptied before
     * being copied into itself. Null or empty input only clears.
     */
    public void refreshData(List<T> list) {
        if (list != mData) mData.clear();
        if (list != null && list != mData && !list.isEmpty()) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemCLKListener(OnItemCLKListener listener) {
        mOnItemCLKListener = listener;
    }

    public interface OnItemCLKListener {
        void onItemClick(View v, BaseRecyclerAdapter adapter, int position);
    }


    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void setClickListener(View itemView) {
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is pending,
            // and getItem returns null for it.
            performItemClick(v, BaseRecyclerAdapter.this, getAdapterPosition());
        }
    }

}
