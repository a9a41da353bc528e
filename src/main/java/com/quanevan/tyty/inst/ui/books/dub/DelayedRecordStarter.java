/*
 * Runnable that the page listener posts when a recording starts. When it runs, it rewinds the view
 * to the current segment with playback on. It then measures the segment's slot length and asks the
 * activity to start recording. It hands over a RecordStartCallback that carries this starter and
 * that length. Its fields are read later to reach the countdown bar, the replay button and the
 * activity.
 */
package com.quanevan.tyty.inst.ui.books.dub;

import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.CountdownProgressBar;

class DelayedRecordStarter implements Runnable {
    final DubbingPageListener pageListener;
    final boolean extend;
    final CountdownProgressBar bar;
    final ColorFiltImageView view;

    public DelayedRecordStarter(DubbingPageListener dubbingPageListener, boolean extend, CountdownProgressBar progressBar, ColorFiltImageView playRecordButton) {
        this.pageListener = dubbingPageListener;

        this.extend = extend;
        this.bar = progressBar;
        this.view = playRecordButton;
    }

    @Override
    public void run() {
        pageListener.owner.refreshCurrentOf(pageListener.owner, true);
        // The slot is the segment's end minus its start, in ms; for example, an end of 6000 and a
        // start of 2000 give 4000.
        long duration = pageListener.owner.getDubDurationOf(pageListener.owner, pageListener.owner.getCurrentIndex(pageListener.owner))
                - pageListener.owner.getOriginalDurationOf(pageListener.owner, pageListener.owner.getCurrentIndex(pageListener.owner));

        pageListener.owner.startRecordingOf(pageListener.owner, extend, new RecordStartCallback(this, duration));
    }
}
