/*
 * Builds a list-row model from an `SShare`, copying its display fields and deriving a review
 * description. `hasReview` comes only from the share's own review fields. The attached story's
 * review ids only change `description` when the share itself has none.
 */
package com.quanevan.tyty.inst.ui.user.cell;

import android.text.TextUtils;

import com.quanevan.service.media.model.SStory;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

public class UserShareObj {

    public String snapshotUrl;
    public String shareId;
    public String title;
    public String date;

    public String description;
    public boolean hasReview;

    /**
     * `story` is read, not set, by `bindShare`, so it must be assigned before binding for its
     * reviews to count.
     */
    public SShare share;
    public SStory story;

    public enum UserShareType {
        share, story
    }

    public UserShareType shareType;

    /**
     * Copies the share's fields, then derives `hasReview` and `description`, and marks the object
     * as a share. Calling it again overwrites every derived field.
     */
    public void bindShare(SShare s) {

        snapshotUrl = s.snapshotUrl;

        shareId = s.shareId;

        title = s.title;
        date = s.date;

        // A share counts as reviewed if it has a review object or any non-empty text, audio or
        // postil comment id. For example, only `audioReviewId` set is enough.
        hasReview = s.review != null || !TextUtils.isEmpty(s.textReviewId)
                || !TextUtils.isEmpty(s.audioReviewId) || !TextUtils.isEmpty(s.postilCommentId);

        if (!hasReview) {
            // the story's own reviews only affect the description, not hasReview
            boolean storyReviewed = story != null && (!TextUtils.isEmpty(story.textReviewId) || !TextUtils.isEmpty(story.audioReviewId) || !TextUtils.isEmpty(story.postilCommentId));
            if (storyReviewed){
                description = ResourceUtils2.getString(R.string.description_ydp);
            }else {
                // Neither the share nor its story has any review, so a dash is shown.
                description = "-";
            }
        } else {
            description = ResourceUtils2.getString(R.string.description_ydp);
        }

        // Set last, together with `share`, so `shareType` and `share` always describe the same
        // source object.
        shareType = UserShareType.share;
        share = s;
    }


}
