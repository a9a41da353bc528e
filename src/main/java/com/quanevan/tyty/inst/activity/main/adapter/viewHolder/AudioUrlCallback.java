/*
 * Final step for a music-score AGC opus: it takes the audio URL found by downloadLessonAudio and
 * opens the homework review with that URL and the opus title.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;

import upload.ResultCallback2;

class AudioUrlCallback implements ResultCallback2<String> {
    final AgcResponseFinishListener finishListener;

    @Override
    public void onResult(String audioUrl) {
        // audioUrl is null when download permission was refused, no lesson loaded, or the lesson
        // has no AGC audio; the screen still opens.
        CustomeHomeworkReviewActivity.startWithAgcParam(MiddleStuGrowthFootPrintAdapter.getActivity(finishListener.callback.adapter), finishListener.callback.opus.id, finishListener.callback.opus.title, finishListener.callback.opus.sourceContentId, finishListener.callback.opus.sourceContentType, finishListener.agcResponse.content.agcType, audioUrl, finishListener.callback.opus.title, false);
    }

    AudioUrlCallback(AgcResponseFinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
