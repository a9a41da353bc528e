/*
 * Delivers a finish result to the captured UploadCallback, passing the holder's value cast to
 * SShow.
 */
package com.quanevan.tyty.inst.activity;

import com.quanevan.service.media.model.SShow;

class ShowFinishRunnable implements Runnable {
    final ShowFinishCallback outer;
    final boolean success;

    ShowFinishRunnable(ShowFinishCallback showFinishCallback, boolean success) {
        this.outer = showFinishCallback;
        this.success = success;
    }

    @Override
    public void run() {
        // holder.value is read when this runs, not when onFinish fired.
        this.outer.callback.onResult(this.success, (SShow) this.outer.holder.value);
    }
}
