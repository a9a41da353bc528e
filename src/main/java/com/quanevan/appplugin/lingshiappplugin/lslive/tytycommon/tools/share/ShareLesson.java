/*
 * Builds the share data for a lesson: title, message, cover image URL, extra custom share targets
 * and a share-count updater, all stored in inherited fields. Each of the three constructors reads
 * the current user's profile and institution from Global to word the title. They differ only in
 * where the lesson id, title and cover come from and in which custom shares they add. getShareUrl
 * later sets the chosen platform on the stored ShareUrlArgu and hands it to the base class's
 * initCustomShare, passing the outcome back to the caller's iGetShareUrl.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

import android.app.Activity;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareUrlArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShareUrlType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyInstitution;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyProfile;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.BASE64;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.UpdateShareCount;

import java.net.URLEncoder;
import java.util.List;

public class ShareLesson extends ShareBase {

    /**
     * Built once per instance from the lesson id, a content type and lesson_share; only its
     * platform changes later, in getShareUrl.
     */
    private final ShareUrlArgu mShareUrlArgu;

    /**
     * For callers that have ids and text but no Lesson object. message serves both as the lesson
     * title inside mTitle and as mMessage, and poster becomes the image URL.
     */
    public ShareLesson(final String mediaId, final String lessonId, String message, String poster, boolean hasClassShare) {
        mShareUrlArgu = new ShareUrlArgu(lessonId, eContentType.EduLesson, eShareUrlType.lesson_share);
        MyProfile profile = Global.user.profile;
        String content = profile.userId + "," + lessonId;
        final String encodeString = URLEncoder.encode(BASE64.encode(content));

        // adInst may be null; in that case the title uses the two-argument template, which has no
        // institution.
        MyInstitution instc = Global.user.adInst;
        String inst = null;
        if (instc != null) {
            inst = instc.title;
        }
        // Only a null nickname falls back to username; an empty nickname is used as is.
        String sharePersonTeacherName = profile.nickname == null ? profile.username : profile.nickname;
        String title = message;
        // Example: when the institution title is present, the template receives the institution,
        // the sharer name and the lesson title in that order. When it is null or empty, the
        // template receives only the sharer name and the lesson title.
        if (inst == null || inst.isEmpty()) {
            mTitle = String.format(SkinResourcesUtils.getString(AppResources.string.description_share_lesson_enq_2s), sharePersonTeacherName, title);
        }else {
            mTitle = String.format(SkinResourcesUtils.getString(AppResources.string.description_share_lesson_enq_3s), inst, sharePersonTeacherName, title);
        }

        mMessage = message;
        // No local image file is set; the share image comes only from the URL.
        mImagePath = null;
        mImageUrl = poster;

        // Adds a share-to-class option, labelled by a string resource and tied to this lesson as
        // an EduLesson.
        if (hasClassShare) {
            addCustomShare(new ShareContentToClass(SkinResourcesUtils.getString(AppResources.string.description_b_ji_ban), eContentType.EduLesson, lessonId, message));
        }
        // Share counts are kept against the media id and lesson id pair.
        mUpdateShareCount = new UpdateShareCount(mediaId, lessonId);
    }

    /**
     * Same steps as the first constructor, but the id, title, cover, media id and content type
     * come from the Lesson. The URL argument uses the lesson's own content type, while the class
     * share still uses EduLesson.
     */
    public ShareLesson(Lesson lesson, boolean hasClassShare) {
        mShareUrlArgu = new ShareUrlArgu(lesson.getLessonId(), lesson.getContentType(), eShareUrlType.lesson_share);
        MyProfile profile = Global.user.profile;
        String content = profile.userId + "," + lesson.getLessonId();
        final String encodeString = URLEncoder.encode(BASE64.encode(content));

        MyInstitution instc = Global.user.adInst;
        String inst = null;
        if (instc != null) {
            inst = instc.title;
        }
        String sharePersonTeacherName = profile.nickname == null ? profile.username : profile.nickname;
        String title = lesson.getTitle();
        if (inst == null || inst.isEmpty()) {
            mTitle = String.format(SkinResourcesUtils.getString(AppResources.string.description_share_lesson_enq_2s), sharePersonTeacherName, title);
        }else {
            mTitle = String.format(SkinResourcesUtils.getString(AppResources.string.description_share_lesson_enq_3s), inst, sharePersonTeacherName, title);
        }

        mMessage = lesson.getTitle();
        mImagePath = null;
        mImageUrl = lesson.getCoverUrl();

        if (hasClassShare){
            addCustomShare(new ShareContentToClass(SkinResourcesUtils.getString(AppResources.string.description_b_ji_ban), eContentType.EduLesson, lesson.getLessonId(), lesson.getTitle()));
        }
        mUpdateShareCount = new UpdateShareCount(lesson.getMediaId(), lesson.getLessonId());
    }

    /**
     * Adds the caller's custom shares instead of the built-in class share; a null list adds none.
     */
    public ShareLesson(String mediaId, String lessonId, String message, String poster, List<iCustomShare> customShareList) {
        mShareUrlArgu = new ShareUrlArgu(lessonId, eContentType.EduLesson, eShareUrlType.lesson_share);
        MyProfile profile = Global.user.profile;
        String content = profile.userId + "," + lessonId;
        final String encodeString = URLEncoder.encode(BASE64.encode(content));

        MyInstitution instc = Global.user.adInst;
        String inst = null;
        if (instc != null) {
            inst = instc.title;
        }
        String sharePersonTeacherName = profile.nickname == null ? profile.username : profile.nickname;
        String title = message;
        if (inst == null || inst.isEmpty()) {
            mTitle = String.format(SkinResourcesUtils.getString(AppResources.string.description_share_lesson_enq_2s), sharePersonTeacherName, title);
        }else {
            mTitle = String.format(SkinResourcesUtils.getString(AppResources.string.description_share_lesson_enq_3s), inst, sharePersonTeacherName, title);
        }

        mMessage = message;
        mImagePath = null;
        mImageUrl = poster;

        if (customShareList != null){
            for (iCustomShare customShare : customShareList){
                addCustomShare(customShare);
            }
        }
        mUpdateShareCount = new UpdateShareCount(mediaId, lessonId);
    }

    /**
     * The specifiers in format are matched in order to the institution code from config, then
     * urlCode, then the current user id.
     */
    public String formShareUrl(String format, String urlCode) {
        String url = String.format(format, Global.common.config.institutionCode, urlCode, Global.user.profile.userId);
        return url;
    }

    @Override
    public void getShareUrl(Activity activity, String platform, iGetShareUrl shareUrl) {
        // The shared argument is changed in place, so each call overwrites the platform set by the
        // previous call.
        mShareUrlArgu.resetPlatform(platform);
        initCustomShare(activity, mShareUrlArgu, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean isSucceed) {
                // The outcome is forwarded unchanged. shareUrl is called without a null check, so
                // it must not be null.
                shareUrl.onFinish(isSucceed);
            }
        });
    }

    @Override
    public void initCustomShare() {

    }
}
