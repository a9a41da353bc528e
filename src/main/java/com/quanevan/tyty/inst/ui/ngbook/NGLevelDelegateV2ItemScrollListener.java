/*
 * One-shot scroll listener that delivers a deferred row click. On the first idle state it removes
 * itself and, if the delegate still owes a click, reports the captured paper and restores
 * clickPending.
 */
package com.quanevan.tyty.inst.ui.ngbook;

import androidx.recyclerview.widget.RecyclerView;

class NGLevelDelegateV2ItemScrollListener extends RecyclerView.OnScrollListener {

    final NGLevelDelegateV2ItemClickListener itemClickListener;

    NGLevelDelegateV2ItemScrollListener(NGLevelDelegateV2ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.removeOnScrollListener(this);
            // Another listener may already have delivered a click and set the flag back to true;
            // in that case this one stays silent.
            if (!itemClickListener.delegate.clickPending) {
                itemClickListener.delegate.clickListener.onPaperClicked(itemClickListener.paper);
                itemClickListener.delegate.clickPending = true;
            }
        }
    }
}
