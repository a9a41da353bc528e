/*
 * Holds the item list behind a RecyclerView adapter and sends clicks from its view holders back to
 * the adapter through an overridable hook. Subclasses bind the views, and replaceItems refills the
 * held list in place and then notifies the view.
 */
package com.quanevan.tyty.inst.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> items;

    public BaseRecyclerAdapter() {
        super();
        items = new ArrayList<>();
    }

    /**
     * The caller's list object itself is kept, so later changes to that list show up in the
     * adapter. A null argument becomes a new empty list.
     */
    public BaseRecyclerAdapter(List<T> items) {
        super();
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    /**
     * Out-of-range positions such as -1 or size() return null instead of throwing.
     */
    public T getItem(int position) {
        if (items == null) {
            return null;
        }

        if (position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Empties the held list first, unless the adapter's own list is passed. The held list must be
     * mutable.
     */
    public void replaceItems(List<T> items) {
        if (items != this.items) this.items.clear();

        // Nothing is added for null, empty or self input. With self the list is left as it is;
        // with null or empty it ends up empty after the clear above.
        if (items == null || items == this.items || items.isEmpty()) {
        } else {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    /**
     * The holder does not register itself on itemView, so clicks reach onClick only if a subclass
     * sets it as a listener.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        BaseRecyclerAdapter adapter;

        protected BaseViewHolder(View itemView) {
            super(itemView);
            adapter = BaseRecyclerAdapter.this;
        }

        @Override
        public void onClick(View v) {
            ClickTracker.onClick(v);
            adapter.onItemClick(v, adapter, getAdapterPosition());
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to item clicks. The position comes
     * from getAdapterPosition and can be RecyclerView.NO_POSITION.
     */
    public void onItemClick(View view, BaseRecyclerAdapter adapter, int position){

    }
}
