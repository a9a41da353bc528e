/*
 * Row holder that caches child views by id on first lookup and offers chainable setters built on
 * that cache. It registers itself for clicks on the row, forwarding taps to ClickTracker and
 * leaving long presses unconsumed.
 */
package com.quanevan.tyty.inst.customView.recycleview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tracker.ClickTracker;

public class CommonViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
    private SparseArray<View> viewCache;

    public CommonViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        viewCache = new SparseArray<>();
    }

    /**
     * The cast is unchecked, so asking for the wrong type fails where the result is used. A
     * missing id caches null, so it is searched again on the next call.
     */
    public <T extends View> T findView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return (T) view;
    }


    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    public CommonViewHolder setText3(int viewId, CharSequence text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }


    public CommonViewHolder setVisibility3(int viewId, int visible) {
        findView(viewId).setVisibility(visible);
        return this;
    }


    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unhandled.
        return false;
    }
}
