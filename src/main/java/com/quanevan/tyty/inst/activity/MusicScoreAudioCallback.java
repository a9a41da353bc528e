/*
 * Last step of the music-score path: opens the AGC review screen for the tapped opus, with the
 * loaded audio URL and the opus title as the audio title.
 */
package com.quanevan.tyty.inst.activity;

import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;

import upload.ResultCallback2;

class MusicScoreAudioCallback implements ResultCallback2<String> {
    final CameraPermissionCallback owner;

    MusicScoreAudioCallback(CameraPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String audioUrl) {
        // audioUrl is null when loading failed, and the review screen still opens.
        CustomeHomeworkReviewActivity.startWithAgcParam(owner.responseCallback.opusClickListener.activity.getActivity2(), owner.responseCallback.opus.id, owner.responseCallback.opus.title,
                owner.responseCallback.opus.sourceContentId, owner.responseCallback.opus.sourceContentType, owner.response.content.agcType,
                audioUrl, owner.responseCallback.opus.title, false);
    }
}
