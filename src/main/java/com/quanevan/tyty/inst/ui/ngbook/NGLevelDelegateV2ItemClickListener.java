/*
 * Tap handler for one bound V2 row. It moves the delegate's selection to this position and
 * redraws. If the row is already vertically centered, it calls the click listener at once.
 * Otherwise it registers a one-shot scroll listener, smooth-scrolls to the row, and leaves the
 * callback to that listener.
 */
package com.quanevan.tyty.inst.ui.ngbook;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.Paper;

import tracking.ClickTracker;

class NGLevelDelegateV2ItemClickListener implements View.OnClickListener {
    final NGLevelDelegateV2 delegate;
    final int position;
    /**
     * Captured at bind time; this is the paper the click, immediate or deferred, will report.
     */
    final Paper paper;

    NGLevelDelegateV2ItemClickListener(NGLevelDelegateV2 delegate, int position, Paper paper) {
        this.delegate = delegate;
        this.position = position;
        this.paper = paper;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Without a click listener the tap does nothing: no selection change and no scroll.
        if (null != delegate.clickListener) {
            // Cleared before the scroll so the scroll listener knows a click is still owed.
            delegate.clickPending = false;
            delegate.selectedIndex = position;
            delegate.binder.notifyDataChanged();

            // 判断是否滚动到中间
            if (delegate.calcCenterOffsetY(delegate.recyclerView.getLayoutManager().findViewByPosition(position), delegate.recyclerView.getLayoutManager()) != 0) {
                // Added before starting the scroll so the idle state that ends it is observed.
                delegate.recyclerView.addOnScrollListener(new NGLevelDelegateV2ItemScrollListener(NGLevelDelegateV2ItemClickListener.this));
                delegate.recyclerView.getLayoutManager().smoothScrollToPosition(delegate.recyclerView, new RecyclerView.State(), position);
            } else {
                delegate.clickPending = true;
                delegate.clickListener.onPaperClicked(paper);
            }
        }

    }
}
