/*
 * Bridges the page manager's callbacks to the activity. When a take is ready, it plays that take
 * back at normal speed. When recording starts, it locks the pager and the buttons, hides the
 * result views, sets the state to clickrecord and posts a DelayedRecordStarter. Selecting a page
 * moves the pager only while scrolling is allowed. The controls disabled here stay off until the
 * activity's saveResult turns them back on.
 */
package com.quanevan.tyty.inst.ui.books.dub;

import android.view.View;

import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.CountdownProgressBar;
import com.zhy.autolayout.AutoFrameLayout;

class DubbingPageListener implements BoardPageManager.PageListener {
    final VideoDubbingActivity owner;

    public DubbingPageListener(VideoDubbingActivity dubbingActivity) {
        owner = dubbingActivity;
    }

    @Override
    public void onRecordReady(ColorFiltImageView recordBackground) {
        VideoDubbingActivity.setPlayIcon(owner, recordBackground);
        // Makes the next updatePlayback run at speed 1, even if the segment is flagged slow.
        VideoDubbingActivity.setSkipSpeedOnce(owner, true);
        owner.onRecordClick();


    }

    @Override
    public void onRecordStart(final CountdownProgressBar progressBar, final ColorFiltImageView playRecordButton, final ColorFiltImageView recordBackground, AutoFrameLayout dubResultBox, boolean isExtended) {
        // Clears the discard flag that onPause or onStop may have left, so saveResult keeps this
        // take.
        VideoDubbingActivity.setPreviewOnly(owner, false);

        final boolean extend = isExtended;
        VideoDubbingActivity.setPlayIcon(owner, recordBackground);
        VideoDubbingActivity.setReplayIcon(owner, playRecordButton);
        VideoDubbingActivity.setCountdownBar(owner, progressBar);
        // Pager scrolling, translate, next and commit stay disabled until saveResult enables them
        // again.
        VideoDubbingActivity.getUi(owner).pager.setCanScroll(false);
        owner.stopPlaybackOf(owner);
        progressBar.setOnClickListener(new RecordBarClickListener(this));

        // Marks that a new take exists, so prepareMerge merges again instead of reusing the last
        // merged video.
        VideoDubbingActivity.setHasVideoFile(owner, true);
        VideoDubbingActivity.getUi(owner).translateButton.setClickableNoAlpha(false);
        if (VideoDubbingActivity.getUi(owner).nextButton != null) {
            VideoDubbingActivity.getUi(owner).nextButton.setClickableNoAlpha(false);
        }
        if (VideoDubbingActivity.getPlayIcon(owner) != null && VideoDubbingActivity.getPlayIcon(owner).getVisibility() == View.VISIBLE) {
            VideoDubbingActivity.getPlayIcon(owner).setVisibility(View.INVISIBLE);
        }
        if (dubResultBox.getVisibility() == View.VISIBLE) {
            dubResultBox.setVisibility(View.INVISIBLE);
        }
        VideoDubbingActivity.getUi(owner).commitButton.setClickableNoAlpha(false);

        // clickrecord already counts as busy, so the countdown bar's click can cancel the
        // countdown, and the tick loop and skipCurrentRecord hold off until stopRecord sets the
        // state back to normal.
        VideoDubbingActivity.setState(owner, VideoDubbingActivity.eState.clickrecord);
        owner.stopPlaybackOf(owner);
        if (VideoDubbingActivity.getState(owner) == VideoDubbingActivity.eState.recording)
            return;
        playRecordButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        playRecordButton.setVisibility(View.INVISIBLE);
        // With extend, this flag makes updatePlayback slow the original to 0.77.
        // RecordAnimatorListener clears it when the countdown ends.
        owner.isRecordStarting = extend;
        owner.stopPlaybackOf(owner);
        owner.refreshProgressOf(owner);
        // Recording starts shortly after the original segment has begun playing
        progressBar.postDelayed(new DelayedRecordStarter(this, extend, progressBar, playRecordButton), 250);
    }

    @Override
    public void onPageSelect(int position) {
        if (VideoDubbingActivity.getUi(owner).pager.canScroll()) {
            VideoDubbingActivity.getUi(owner).pager.setCurrentItem(position);
        }
    }
}
