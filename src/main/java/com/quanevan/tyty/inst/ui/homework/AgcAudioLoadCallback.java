/*
 * Handles the reply to the getAgc request that LessonLoadTask starts for a loaded lesson. It
 * passes the listener's callback the first audio item's URL when the lesson has audio items and
 * the reply is a music score, and null in every other case. The exception argument is never read.
 */
package com.quanevan.tyty.inst.ui.homework;

import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.eAgcType;

class AgcAudioLoadCallback implements ServiceCallback<AgcResponse> {
    final LessonLoadTask loadTask;

    @Override
    public void onResponse(AgcResponse response, Exception exception) {

        if (loadTask.lesson.hasAudio()) {
            if (loadTask.lesson.getAgcAudioItems().size() > 0) {
                if (loadTask.listener.callback != null) {
                    if (response != null && response.content.agcType == eAgcType.music_score) {
                        AgcAudioItem agcAudioItem = loadTask.lesson.getAgcAudioItems().get(0);
                        loadTask.listener.callback.onResult(agcAudioItem.audioUrl);
                    }
                    else
                        loadTask.listener.callback.onResult(null);
                }
                // Returning here stops the fallback below from calling the callback a second time.
                // If the callback is null, it is simply not called.
                return;
            }
        }
        if (loadTask.listener.callback != null) {
            loadTask.listener.callback.onResult(null);
        }
    }

    AgcAudioLoadCallback(LessonLoadTask loadTask) {
        this.loadTask = loadTask;
    }
}
