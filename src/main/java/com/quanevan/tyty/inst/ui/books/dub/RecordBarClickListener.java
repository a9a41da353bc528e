/*
 * A tap on the countdown bar cancels the running countdown only while the activity is in
 * clickrecord or recording. Otherwise the tap is only tracked.
 */
package com.quanevan.tyty.inst.ui.books.dub;

import android.view.View;

import n1.ClickTracker;

class RecordBarClickListener implements View.OnClickListener {
    private final DubbingPageListener pageListener;

    public RecordBarClickListener(DubbingPageListener dubbingPageListener) {
        pageListener = dubbingPageListener;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (VideoDubbingActivity.isBusyOf(pageListener.owner)) {
            VideoDubbingActivity.getCountdownBar(pageListener.owner).cancelCountdown();
        }


    }
}
