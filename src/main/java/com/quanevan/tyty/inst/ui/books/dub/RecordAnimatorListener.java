/*
 * Reacts to the countdown bar's progress animation, which RecordStartCallback starts. When the
 * animation ends normally, it resets and hides the bar, shows the replay button, clears the
 * record-starting flag, stops recording through the activity and stores the segment length for
 * usage reporting. When the animation is cancelled, it only resets the bar and marks the current
 * recorder item as extended. extendAudioTracks later pads or re-times that item.
 */
package com.quanevan.tyty.inst.ui.books.dub;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.quanevan.service.utils.LSLogUtils;

import wc.RecordItem;

class RecordAnimatorListener extends  AnimatorListenerAdapter{
    private final RecordStartCallback callback;

    public RecordAnimatorListener(RecordStartCallback recordStartCallback) {
        callback = recordStartCallback;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callback.starter.bar.resetToDuration();
        callback.starter.bar.setVisibility(View.GONE);
        callback.starter.view.setVisibility(View.VISIBLE);
        callback.starter.pageListener.owner.isRecordStarting = false;
        // The take that stopRecord auto-plays then runs at normal speed, because updatePlayback
        // uses up this flag.
        VideoDubbingActivity.setSkipSpeedOnce(callback.starter.pageListener.owner, true);
        LSLogUtils.d("onAnimationEnd 动画时间结束停止录音");
        VideoDubbingActivity.stopRecordOf(callback.starter.pageListener.owner);


        //统计一段dub时长
        long startTime = VideoDubbingActivity.getOriginalDurationOf(callback.starter.pageListener.owner, VideoDubbingActivity.getCurrentIndex(callback.starter.pageListener.owner));
        long endTime = VideoDubbingActivity.getDubDurationOf(callback.starter.pageListener.owner, VideoDubbingActivity.getCurrentIndex(callback.starter.pageListener.owner));
        // Stored in ms per segment index; for example, an end of 6000 minus a start of 2000 stores
        // 4000. reportUsage sums these values and then clears them.
        VideoDubbingActivity.getDurations(callback.starter.pageListener.owner).put(VideoDubbingActivity.getCurrentIndex(callback.starter.pageListener.owner), (int) (endTime - startTime));

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        callback.starter.bar.resetToDuration();
        VideoDubbingActivity.getRecorder(callback.starter.pageListener.owner).getItems().get(VideoDubbingActivity.getCurrentIndex(callback.starter.pageListener.owner)).extend = true;

        LSLogUtils.d("onAnimationEnd 中途取消了录音");
    }
}
