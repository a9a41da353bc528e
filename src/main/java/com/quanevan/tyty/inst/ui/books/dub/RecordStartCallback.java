/*
 * Runs once recording has started. It stores the slot length and a cleared extend flag on the
 * current recorder item. It then drives the countdown bar with a RecordAnimatorListener, which
 * stops recording when the animation ends.
 */
package com.quanevan.tyty.inst.ui.books.dub;

import upload.FinishCallback;
import wc.RecordItem;

class RecordStartCallback implements FinishCallback {
    final DelayedRecordStarter starter;
    private final long duration;

    public RecordStartCallback(DelayedRecordStarter delayedRecordStarter, long l) {

        starter = delayedRecordStarter;
        duration = l;
    }

    @Override
    public void onFinish(boolean success) {

        VideoDubbingActivity.getRecorder(starter.pageListener.owner).getItems().get(VideoDubbingActivity.getCurrentIndex(starter.pageListener.owner)).extend = false;
        VideoDubbingActivity.getRecorder(starter.pageListener.owner).getItems().get(VideoDubbingActivity.getCurrentIndex(starter.pageListener.owner)).duration = duration;
        // The length is recomputed as end minus start. With extend the countdown runs 1.3 times
        // longer: 4000 ms becomes 5200 ms, in line with the 1/1.3 playback speed that
        // updatePlayback sets while isRecordStarting is on.
        long duration = VideoDubbingActivity.getDubDurationOf(starter.pageListener.owner, VideoDubbingActivity.getCurrentIndex(starter.pageListener.owner)) - VideoDubbingActivity.getOriginalDurationOf(starter.pageListener.owner, VideoDubbingActivity.getCurrentIndex(starter.pageListener.owner));

        if (starter.extend) {
            //表示超过了dubtime的一段延长
            duration = (long) (duration * 1.3);
        }
        starter.bar.setProgress(duration, new RecordAnimatorListener(this));
    }
}
