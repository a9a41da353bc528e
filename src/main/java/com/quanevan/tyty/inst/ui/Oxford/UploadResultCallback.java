/*
 * Ends an upload started by uploadWithCallback. On failure it shows a dialog titled with the
 * recording title from helperConfig; its cancel and retry buttons are CancelClickListener and
 * RetryClickListener, and both read this object's fields. On success it builds a StepResult for
 * the activity and posts it as event 123; the wrapped callback is not called on that path.
 */
package com.quanevan.tyty.inst.ui.Oxford;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.inst.R;

import upload.FinishCallback;

import dialog.ConfirmDialog2;

import resources.ResourceUtils2;

class UploadResultCallback implements FinishCallback {

    final OxfordRecordingActivity activity;
    /**
     * The caller's callback, which may be null; CancelClickListener checks for that.
     */
    final FinishCallback callback;
    /**
     * The upload's preview flag; RetryClickListener passes it back so the retry uses the same
     * flag.
     */
    final boolean retryable;

    UploadResultCallback(OxfordRecordingActivity recordingActivity, FinishCallback finishCallback, boolean retryable) {
        activity = recordingActivity;
        callback = finishCallback;
        this.retryable = retryable;
    }

    @Override
    public void onFinish(boolean success) {

        if (!success) {
            // Reads helperConfig.title, so getHelper must already have built the config.
            String message = String.format(ResourceUtils2.getString(R.string.title_tjsb_enq_s), activity.helperConfig.title);
            final ConfirmDialog2 cd = new ConfirmDialog2(activity.getActivity2());
            cd.setTitle(message);
            cd.setMessage(ResourceUtils2.getString(R.string.message_dig_confirm_submit_record_again));
            cd.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new CancelClickListener(this));
            cd.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new RetryClickListener(this));
            cd.show();
        } else {
            OxfordModuleListActivity.StepResult result = new OxfordModuleListActivity.StepResult(activity.getActivity2());

            // A teacher's result is described as a show of type EduShow that targets the lesson;
            // anyone else gets an opus of type EduStory sourced from the lesson.
            if (AppContext.session.isTeacher()) {
                SShow show = new SShow();
                // The story id and record URL are read only from a BVStoryBook; for other content
                // the id fields and recordUrl are not set here.
                if (activity.content instanceof BVStoryBook) {
                    show.contentId = ((BVStoryBook) activity.content).getStoryId();
                    show.id = ((BVStoryBook) activity.content).getStoryId();
                    result.recordUrl = ((BVStoryBook) activity.content).getStoryRecordUrl();
                }
                show.contentType = eContentType.EduShow;
                show.mediaId = activity.content.getMediaId();
                show.lessonId = activity.content.getLessonId();
                show.targetContentId = activity.content.getLessonId();
                show.targetContentType = activity.content.getContentType();
                show.title = activity.content.getTitle();
                show.snapshotUrl = activity.content.getCoverUrl();
                show.openMode = activity.content.getOpenMode();

                result.show = show;
            } else {
                SOpus opus = new SOpus();
                if (activity.content instanceof BVStoryBook) {
                    opus.id = ((BVStoryBook) activity.content).getStoryId();
                    result.recordUrl = ((BVStoryBook) activity.content).getStoryRecordUrl();
                }
                opus.contentType = eContentType.EduStory;
                opus.lessonId = activity.content.getLessonId();
                opus.sourceContentId = activity.content.getLessonId();
                opus.sourceContentType = activity.content.getContentType();
                opus.title = activity.content.getTitle();
                opus.snapshotUrl = activity.content.getCoverUrl();
                opus.openMode = activity.content.getOpenMode();

                result.opus = opus;
            }
            AppContext.flags.eventBus.post(123, result);
        }
    }
}
