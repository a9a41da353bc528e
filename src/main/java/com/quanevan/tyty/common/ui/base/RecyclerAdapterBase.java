/*
 * Adapts a list of items to a RecyclerView, handing view-holder creation and binding to an
 * AdapterDataSource and routing taps and long presses to optional listeners. When the source is a
 * CountingAdapterDataSource, it may supply its own item count and view types. Positions past the
 * list's end are then bound with a null item and skipped by the click handlers. Listeners are
 * attached to each holder's item view during binding and read the holder's current adapter
 * position when they fire.
 */
package com.quanevan.tyty.common.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;
import adapter.CountingAdapterDataSource;

import com.quanevan.tyty.common.app.AppConfig;

import tracking.ClickTracker;

import java.util.List;

public class RecyclerAdapterBase<T, E extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<E> {

    /**
     * Receives the tapped holder, its current adapter position and the list item at that position.
     */
    public interface ItemClickListener<T, E extends RecyclerView.ViewHolder> {
        void onItemClick(E viewHolder, int position, T itemData);
    }

    /**
     * The return value becomes the view's long-click result, so returning true consumes the press.
     */
    public interface ItemLongClickListener {
        boolean onItemLongClick(RecyclerView.ViewHolder viewHolder, int position);
    }

    private List<T> items;
    private AdapterDataSource<T, E> dataSource;
    private ItemClickListener<T, E> itemClickListener;
    private ItemLongClickListener itemLongClickListener;
    /**
     * When true, each handled tap triggers AppConfig.clickFeedback before the listener runs.
     */
    private boolean clickFeedbackEnabled = true;


    public RecyclerAdapterBase(List<T> items, AdapterDataSource<T, E> dataSource) {
        this.items = items;
        this.dataSource = dataSource;
    }

    private void handleItemClick(RecyclerView.ViewHolder holder, View v) {
        // The tracker sees every tap, before the listener, position and feedback checks.
        ClickTracker.onClick(v);
        if (itemClickListener != null) {
            // With a counting source the list may be shorter than the reported count. Taps on rows
            // past its end, or taps when there is no list, have no item and are dropped.
            if (dataSource instanceof CountingAdapterDataSource && (items == null || holder.getAdapterPosition() >= items.size()))
                return;
            // NO_POSITION means the holder is no longer tied to an adapter position, so the tap is
            // ignored.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (clickFeedbackEnabled)
                    AppConfig.clickFeedback.perform();
                // The position is read at tap time rather than captured at bind time, so the item
                // matches the holder's current place after inserts or moves.
                itemClickListener.onItemClick((E) holder, holder.getAdapterPosition(), items.get(holder.getAdapterPosition()));
            }
        }
    }

    private boolean handleItemLongClick(RecyclerView.ViewHolder holder, View v) {
        if (itemLongClickListener != null) {
            // Long presses on rows past the end of a non-null list return false, leaving the press
            // unconsumed.
            if (dataSource instanceof CountingAdapterDataSource && items != null && holder.getAdapterPosition() >= items.size())
                return false;
            // With NO_POSITION the press is consumed without calling the listener.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                return itemLongClickListener.onItemLongClick(holder, holder.getAdapterPosition());
            else
                return true;
        }

        // Without a listener, returning false lets the view treat the long press as unhandled.
        return false;
    }


    @Override
    public int getItemCount() {
        if (dataSource instanceof CountingAdapterDataSource) {
            // A counting source's count replaces the list size only when it is positive. A count
            // of 0 falls back to items.size(), and a null list gives 0.
            final int actualCount = ((CountingAdapterDataSource) dataSource).getItemCount();
            if (actualCount > 0)
                return actualCount;
        }
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataSource instanceof CountingAdapterDataSource) {
            // Counting sources decide view types, which reach onCreateViewHolder and the data
            // source; otherwise the default type applies to every row.
            return ((CountingAdapterDataSource) dataSource).getItemViewType(position);
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(E holder, int position) {
        // Listeners are reset on every bind and capture the holder rather than the position, so a
        // recycled holder reports its current row.
        holder.itemView.setOnClickListener((View v) -> {
            handleItemClick(holder, v);
        });

        holder.itemView.setOnLongClickListener(v -> handleItemLongClick(holder, v));

        // Rows past the list's end are bound with a null item, leaving their content to the data
        // source.
        if (dataSource instanceof CountingAdapterDataSource && items != null && position >= items.size()) {
            dataSource.bindItem(holder, position, null);
        } else {
            // A null list binds null for every position.
            dataSource.bindItem(holder, position, items != null ? items.get(position) : null);
        }
    }

    @Override
    public E onCreateViewHolder(ViewGroup parent, int viewType) {
        return dataSource.createItemHolder(parent, viewType);
    }


    public void setItemClickListener(ItemClickListener<T, E> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setClickFeedbackEnabled(boolean enabled) {
        clickFeedbackEnabled = enabled;
    }
}
