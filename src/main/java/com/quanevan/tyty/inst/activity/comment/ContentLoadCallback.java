/*
 * Starts a chain of callbacks for loading content. It checks the content response, then either
 * waits for a permission check and loads the related lesson, or updates the activity directly.
 * PictureCheckCallback and LessonLoadCallback read this object's fields to continue the chain.
 */
package com.quanevan.tyty.inst.activity.comment;

import a5.PermissionHelper;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

/**
 * Holds the activity and its identifiers for the later callbacks; lessonId and contentType are
 * also read by PictureCheckCallback.
 */
class ContentLoadCallback implements ResponseCallback<AgcResponse> {

    final CustomeHomeworkCommentActivity activity;
    final eContentType contentType;
    final String lessonId;
    final String sourceId;

    @Override
    public void onResponse(AgcResponse agcResponse, Exception exception) {
        // When the check fails, the activity is finished and no further callbacks run.
        if (ResponseChecker2.check(activity.getActivity2(), agcResponse, exception, ResourceUtils2.getString(R.string.description_hqzy))) {

            // Agc content that is not the user's own needs a permission check before its lesson is
            // loaded; all other content updates the activity with its current answer content.
            if (CustomeHomeworkCommentActivity.isNotOwnContent(activity) && contentType == eContentType.Agc) {
                PermissionHelper.instance.check(activity.getActivity2(), new PictureCheckCallback(this, agcResponse));
            } else {
                CustomeHomeworkCommentActivity.updateHasVideoCall(activity, agcResponse.content, sourceId, CustomeHomeworkCommentActivity.getAnswerContent(activity));
            }
        } else {
            activity.finish();
        }
    }

    ContentLoadCallback(CustomeHomeworkCommentActivity activity, eContentType contentType, String lessonId, String sourceId) {
        this.activity = activity;
        this.contentType = contentType;
        this.lessonId = lessonId;
        this.sourceId = sourceId;
    }

}
