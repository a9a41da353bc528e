/*
 * Runs when the camera permission request finishes and, if it was granted, opens the AGC review
 * screen for the tapped opus. Music-score AGC content first loads the lesson's audio through the
 * activity and passes the URL on to MusicScoreAudioCallback. Any other type, including a null
 * type, opens the review at once with no audio URL and no audio title.
 */
package com.quanevan.tyty.inst.activity;

import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;

import upload.FinishCallback;

import share.ShareHelper;

class CameraPermissionCallback implements FinishCallback {
    final AgcResponseCallback responseCallback;
    final AgcResponse response;

    CameraPermissionCallback(AgcResponseCallback responseCallback, AgcResponse agcResponse) {
        this.responseCallback = responseCallback;
        this.response = agcResponse;
    }

    @Override
    public void onFinish(boolean isSuccess) {
        // If the permission was refused, the flow ends here and nothing is opened.
        if (!isSuccess)
            return;

        if (response.content.agcType != null && response.content.agcType == eAgcType.music_score){
            responseCallback.opusClickListener.activity.loadLessonAudio(responseCallback.opusClickListener.activity.getActivity2(), new ShareHelper.ShareInfo(responseCallback.share), new MusicScoreAudioCallback(this));
        } else {
            CustomeHomeworkReviewActivity.startWithAgcParam(responseCallback.opusClickListener.activity.getActivity2(), responseCallback.opus.id, responseCallback.opus.title,
                    responseCallback.opus.sourceContentId, responseCallback.opus.sourceContentType, response.content.agcType, null, null, false);
        }

    }
}
