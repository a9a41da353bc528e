/*
 * Runs after the camera permission request and picks how the homework review screen opens for an
 * AGC opus. A music score first loads the lesson's audio through the adapter, which continues in
 * AudioUrlCallback. Every other type opens the review at once with no audio. A denied permission
 * does nothing.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;

import upload.FinishCallback;

import share.ShareHelper;

class AgcResponseFinishListener implements FinishCallback {
    final AgcResponseCallback callback;
    final AgcResponse agcResponse;

    @Override
    public void onFinish(boolean success) {
        if (success) {
            // The null check sends a response that has no type down the direct path.
            if (agcResponse.content.agcType != null && agcResponse.content.agcType == eAgcType.music_score) {
                callback.adapter.downloadLessonAudio(MiddleStuGrowthFootPrintAdapter.getActivity(callback.adapter), new ShareHelper.ShareInfo(callback.share), new AudioUrlCallback(this));
            } else {
                CustomeHomeworkReviewActivity.startWithAgcParam(MiddleStuGrowthFootPrintAdapter.getActivity(callback.adapter), callback.opus.id, callback.opus.title, callback.opus.sourceContentId, callback.opus.sourceContentType, agcResponse.content.agcType, null, null, false);
            }
        }
    }

    AgcResponseFinishListener(AgcResponseCallback callback, AgcResponse agcResponse) {
        this.callback = callback;
        this.agcResponse = agcResponse;
    }
}
