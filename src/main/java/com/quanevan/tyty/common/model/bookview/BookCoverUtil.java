package com.quanevan.tyty.common.model.bookview;

import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;
import java.util.List;

import a5.ToastUtils;
import picture.CoverImage;
import resources.ResourceUtils2;
import upload.FinishCallback;

/**
 * Helpers for a book's pages and cover.
 */
public class BookCoverUtil {

    /**
     * One picture per non-empty address, in list order: the downloaded copy where there is one,
     * else the address itself. Null for a null or empty list.
     */
    public static ArrayList<CoverImage> toCoverImages(List<String> urls) {
        if (urls == null || urls.isEmpty()) return null;
        ArrayList<CoverImage> images = new ArrayList<>();
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) continue;
            String local = AppContext.fileStorage.getLocalPath(url);
            images.add(new CoverImage(local != null ? local : url));
        }
        return images;
    }

    /**
     * The tag drawn on a book's cover for its kind of content (video, audio, slides, exam paper,
     * dubbing, music score); 0 where the kind has no tag (a plain book, or no kind given).
     */
    public static int getCoverResId(com.quanevan.service.common.model.eContentType contentType, com.quanevan.service.social.model.eBookType bookType) {
        if (bookType == null) return 0;
        switch (bookType) {
            case video: return com.quanevan.tyty.common.R.drawable.ls_tag_video;
            case audio: return com.quanevan.tyty.common.R.drawable.ls_tag_audio;
            case slide: return com.quanevan.tyty.common.R.drawable.ls_tag_slide;
            case exam: return com.quanevan.tyty.common.R.drawable.ls_tag_exam;
            case dubbing_video: return com.quanevan.tyty.common.R.drawable.ls_tag_dubbing;
            case musicScore: return com.quanevan.tyty.common.R.drawable.ls_tag_music_score;
            default: return 0;
        }
    }
    /**
     * Adds a share to a class: an EduLesson goes by its lessonId, every other kind by its mediaId.
     * On success the callback is told first, then the toast shows and event 66 is posted.
     */
    public static void addShareToGroup(BaseActivity activity, SShare share, String groupId, String groupName, FinishCallback callback) {
        String contentId = share.contentType == eContentType.EduLesson ? share.lessonId : share.mediaId;
        shareToGroup(activity, ShareOption.createShareOptionNotToReadingArea(contentId, ShareOption.eShareType.group, share.contentType, groupId), callback);
    }

    /**
     * Adds a lesson to a class: an Agc lesson goes by its mediaId, others by their lessonId; a
     * lesson without a content type is sent as EduLesson.
     */
    public static void addLessonToGroup(BaseActivity activity, SSimpleLesson lesson, String groupId, String groupName, FinishCallback callback) {
        eContentType contentType = lesson.getContentType() == null ? eContentType.EduLesson : lesson.getContentType();
        String contentId = lesson.getContentType() != eContentType.Agc ? lesson.lessonId : lesson.mediaId;
        shareToGroup(activity, ShareOption.createShareOptionNotToReadingArea(contentId, ShareOption.eShareType.group, contentType, groupId), callback);
    }

    /**
     * Adds a book (by its media id) to a class. Unlike a share or a lesson, a failed request tells
     * the callback false.
     */
    public static void shareBook(BaseActivity activity, String mediaId, eBookType bookType, String title, eContentType contentType,
                                 String groupId, String groupName, FinishCallback callback) {
        ShareOption option = ShareOption.createShareOptionNotToReadingArea(mediaId, ShareOption.eShareType.group, contentType, groupId);
        ServiceApi.shareService.shareMediaOption(option, (BaseResponse response, Exception e) -> {
            if (ResponseChecker2.checkInActivity(activity, response, e, ResourceUtils2.getString(R.string.button_f_xiang), false, true)) {
                if (callback != null) {
                    callback.onFinish(true);
                }
                AppContext.AppFlags.eventHub.post(66, null);
                ToastUtils.toastShort(activity, R.string.message_tst_add_success);
            } else if (callback != null) {
                callback.onFinish(false);
            }
        });
    }

    private static void shareToGroup(BaseActivity activity, ShareOption option, FinishCallback callback) {
        ServiceApi.shareService.shareMediaOption(option, (BaseResponse response, Exception e) -> {
            if (ResponseChecker2.checkInActivity(activity, response, e, ResourceUtils2.getString(R.string.message_tst_share_content), false, true)) {
                if (callback != null) {
                    callback.onFinish(true);
                }
                ToastUtils.toastShort(activity, R.string.message_tst_add_success);
                AppContext.AppFlags.eventHub.post(66, null);
            }
        });
    }
}
