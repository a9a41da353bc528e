/*
 * Handles the result of loading a lesson audio row for the user-record screen. On success it posts
 * work to the shared handler in AppContext.flags. That work finds the audio's local file and works
 * out its length. It then switches the activity's story and point-read views on, sets up and
 * starts the original-audio player, and binds the share button. On failure it always hides the
 * loading progress, and shows a download-failed toast only when the session is logged in.
 */
package com.quanevan.tyty.inst.activity;

import android.view.View;
import android.widget.Toast;

import com.quanevan.service.media.model.SShow;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.tyty.common.provider.table.LessonAudioRow;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.review.ePlayAudioType;

import callback.UploadCallback;

import resources.ResourceUtils2;

import share.ReportDialogHelper;

import tracking.ClickTracker;

import utils.ToastUtils;

class AudioDownloadCallback implements UploadCallback<LessonAudioRow> {
    final UserRecordActivity activity;
    final BookLoadingProgress progress;
    final SShow show;

    AudioDownloadCallback(UserRecordActivity activity, BookLoadingProgress progress, SShow show) {
        this.activity = activity;
        this.progress = progress;
        this.show = show;
    }

    @Override
    public void onResult(boolean isSuccess, final LessonAudioRow row) {

        if (isSuccess) {
            AppContext.flags.handler.post(new Runnable() {
                @Override
                public void run() {

                    String audioLocalPath = AppContext.fileStorage.getLocalPath(row.audio_url);

                    // Lengths come from row.audio_times. When that gives null or an empty array, a
                    // one-entry array holding the duration read from the local file is used
                    // instead, so an empty audio_times ends up as {duration}.
                    int[] audioLength = IntentUtils.stringToIntArray(row.audio_times);
                    if (null == audioLength || 0 == audioLength.length) {
                        audioLength = new int[1];
                        audioLength[0] = IntentUtils.getAudioDuration(audioLocalPath);
                    }
                    UserRecordActivity.getRecordBg(activity).setVisibility(View.GONE);
                    UserRecordActivity.initStoryViewsStatic(activity, true, null);
                    UserRecordActivity.initPointReadStatic(activity, progress, false, show.contentId, show.contentType);
                    // 原声播放
                    UserRecordActivity.setupOriginalPlayerStatic(activity, audioLocalPath, audioLength, null);
                    UserRecordActivity.playAudioTypeStatic(activity, ePlayAudioType.StoryAudio, true);

                    // The original-audio layout is made visible only when the lesson has audio and
                    // is not locked. Otherwise its visibility is left as it was.
                    if (UserRecordActivity.getLessonValue(activity).hasAudio() && !UserRecordActivity.getLessonValue(activity).isLock()) {
                        UserRecordActivity.getOriginalPlayLayout(activity).setVisibility(View.VISIBLE);
                    }
                    // The share listener is attached only after a successful load, so the dialog
                    // gets this callback's show and the activity's from-record flag.
                    UserRecordActivity.getShareButton(activity).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            ReportDialogHelper.showShareDialog(activity.getActivity2(), show, UserRecordActivity.isFromRecordShowFlag(activity));
                        }
                    });
                }
            });
        } else {
            // Both branches hide the dialog; the failure toast is shown only when the session is
            // logged in.
            if (AppContext.session.isLoggedIn()) {
                progress.hideDialog();
                ToastUtils.makeText(activity.getActivity2(), ResourceUtils2.getString(R.string.message_tst_download_explain_fail), Toast.LENGTH_SHORT).show();
            } else {
                progress.hideDialog();
            }
        }
    }
}
