/*
 * Posted to the main-thread handler to report a show lookup result. Kind 0 goes to
 * LessonAudioManager.notifyShowAvailable and any other kind to notifyShowFound; both report
 * success true with an SShow built from the response, or null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.GetShowDetailResponse;

public final class ShowResponseRunnable
        implements Runnable {
    public final int kind;
    public final iLoadingFinishListener listener;
    public final GetShowDetailResponse response;

    /**
     * The row argument is the response and progress is the kind, whatever their names say.
     */
    public ShowResponseRunnable(iLoadingFinishListener reply,
                                GetShowDetailResponse row, int progress) {
        this.kind = progress;
        this.listener = reply;
        this.response = row;
    }

    public void run() {
        switch (this.kind) {
            default: {
                LessonAudioManager.notifyShowFound(
                        this.listener, this.response);
                return;
            }
            case 0: {
                LessonAudioManager.notifyShowAvailable(
                        this.listener, this.response);
            }
        }
    }
}
