/*
 * RecyclerView adapter that holds a list and hands view creation and binding to an iRecyclerItem.
 * When that item is an iRecyclerItemPlus, it may report more positions than the list holds and
 * chooses view types; positions past the list are bound with null and ignored for clicks and long
 * clicks. Click listeners are attached again on every bind and read the holder's current adapter
 * position when they fire.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterBase<T, E extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<E> {
    private iRecyclerItem<T, E> item;
    private List<T> datas;
    private OnItemClickListener<T, E> itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private boolean mIsPlaySound = true;

    public interface OnItemClickListener<T, E extends RecyclerView.ViewHolder> {
        void onItemClick(E viewHolder, int position, T itemViewModel);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView.ViewHolder viewHolder, int position);
    }

    public RecyclerAdapterBase(List<T> data, iRecyclerItem<T, E> item) {
        this.datas = data;
        this.item = item;
    }

    public void setPlaySound(boolean playSound) {
        this.mIsPlaySound = playSound;
    }

    public boolean mIsPlaySound() {
        return mIsPlaySound;
    }

    //获取所有子项
    public List<T> getDatas() {
        // A null list yields a new empty list on each call, so adding to it never reaches the
        // adapter.
        if (datas == null) return new ArrayList<>();
        return datas;
    }

    @Override
    public int getItemCount() {
        if (item instanceof iRecyclerItemPlus) {
            // A positive count from iRecyclerItemPlus overrides the list size. With 5 rows and 3
            // data items, positions 3 and 4 are bound with null; a count of zero or less falls
            // back to the list size.
            int size = ((iRecyclerItemPlus) item).getItemCount();
            if (size > 0) {
                return size;
            }
        }
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return item instanceof iRecyclerItemPlus ? ((iRecyclerItemPlus) item).getItemViewType(position) : super.getItemViewType(position);
    }

    @Override
    public E onCreateViewHolder(ViewGroup parent, int viewType) {
        return item.createView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final E holder, final int position) {
        //holder的view可能是从父viewGroup的viewcache中取出来的上次使用的view
        holder.itemView.setOnClickListener(v -> bindItemClick(this, holder, v));
        holder.itemView.setOnLongClickListener(v -> {
            if (itemLongClickListener != null) {
                if (item instanceof iRecyclerItemPlus) {
                    if (datas != null) {
                        // Extra iRecyclerItemPlus positions past the data are not long-clickable.
                        if (holder.getAdapterPosition() >= datas.size()) {
                            return false;
                        }
                    }
                }

                // A position of -1 means the holder has no adapter position; the event is consumed
                // without calling the listener.
                if (holder.getAdapterPosition() != -1) {
                    return itemLongClickListener.onItemLongClick(holder, holder.getAdapterPosition());
                }
                return true;
            }

            return false;
        });

        if (item instanceof iRecyclerItemPlus) {
            if (datas != null) {
                // Positions past the list are bound with null data.
                if (position >= datas.size()) {
                    item.updateView(holder, position, null);
                    return;
                }
            }
        }
        // Without iRecyclerItemPlus the count comes from the list size, so get stays in range.
        item.updateView(holder, position, datas == null ? null : datas.get(position));
    }

    public void updateList(List<T> dataList) {
        this.datas = dataList;
        // Keeps the given list itself rather than a copy, and refreshes every row.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> l) {
        this.itemClickListener = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        this.itemLongClickListener = l;
    }

    private void onItemViewClick(RecyclerView.ViewHolder holder, View v) {
        if (itemClickListener == null) return;
        if (item instanceof iRecyclerItemPlus) {
            // Clicks on extra positions past the data are ignored.
            if (datas == null || holder.getAdapterPosition() >= datas.size()) {
                return;
            }
        }

        if (holder.getAdapterPosition() != -1) {
            // The click sound plays before the listener runs.
            if (mIsPlaySound) {
                Global.mSoundpoolUtil.play();
            }
            itemClickListener.onItemClick((E) holder, holder.getAdapterPosition(), datas.get(holder.getAdapterPosition()));
        }
    }

    /**
     * Static entry point that reaches the private click handler of the given adapter.
     */
    public static void bindItemClick(RecyclerAdapterBase adapter, RecyclerView.ViewHolder holder, View v) {
        adapter.onItemViewClick(holder, v);
    }
}
