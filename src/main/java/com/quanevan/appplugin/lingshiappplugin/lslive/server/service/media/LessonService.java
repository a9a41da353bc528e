/*
 * Requests lesson, chapter, book-page and play-history data from the media service under the
 * lesson path. Each method builds a ServiceRunnable, adds path segments and query parameters,
 * picks an HTTP verb, adds the token and hands the runnable to RunInThread; results reach the
 * caller only through the listener on mHandler. Methods taking a ServiceParam build the request
 * inside a SwitchServiceUtilsV2 callback and use its ServiceUrls, while the rest use
 * getServicePath() and the global URLs. Several public methods are thin overloads that fill in
 * defaults (-1 positions, version 0, a null param or key) and end in one of the callback-based
 * methods.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media;

import android.os.Handler;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.SwitchServiceUtilsV2;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceUrls;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ChapterLessonRelationshipResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ChaptersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.PagesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SimpleLessonResponse;

import ParamUtils.TextJoiner;

/**
 * 课程相关服务
 */
public class LessonService extends ServiceBase {
    /**
     * getServicePath appends this as "/lesson" to the media base URL; every request here begins
     * with it.
     */
    private static final String ServiceName = "lesson";

    public LessonService(Handler handler) {
        super(handler);
    }

    /**
     * 获取 精简课程
     */
    public void SimplelessonsOfMedia(ServiceParam param, int startPos, int endPos, String mediaId, iTimeTrackerCreator creator, final onServiceListener<SimpleLessonResponse> listener) {
        // Forwards with a null search key, so no search parameter is sent; the positions pass
        // through unchanged.
        getSimpleLessonsOfMedia(param, startPos, endPos, mediaId, null, creator, listener);
    }

    public void SimplelessonsOfMedia(ServiceParam param, String mediaId, iTimeTrackerCreator creator, final onServiceListener<SimpleLessonResponse> listener) {
        // Passes -1 for both positions. getSimpleLessonsOfMedia sends startPos and endPos only
        // when both are at least 0, so this call sends no paging parameters.
        SimplelessonsOfMedia(param, -1, -1, mediaId, creator, listener);
    }

    /**
     * 获取所有播放记录
     */
    public void getAllHistoryPlay(final onServiceListener<SimpleLessonResponse> listener) {
        // Always uses the global media base and sends the fixed pair startPos=0 and endPos=0 to
        // historyPlay; the caller cannot choose a range.
        ServiceRunnable<SimpleLessonResponse> runnable = new ServiceRunnable<>(getServicePath(), SimpleLessonResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(listener);

        runnable.addServicePathSegment("historyPlay");
        runnable.addParam("startPos", 0);
        runnable.addParam("endPos", 0);

        runnable.setRequestExcutor(HttpRequest.createGet());
        runnable.addToken();

        RunInThread(runnable);
    }

    /**
     * 获取绘本的页面列表
     */
    public void getBookPages(ServiceParam param, final String lessonId, final int startPos, final int endPos, final onServiceListener<PagesResponse> listener) {
        SwitchServiceUtilsV2.setParam(param, new SwitchServiceUtilsV2.DoEveryThingCallBack() {
            @Override
            public void doEveryThing(final ServiceUrls urls) {
                ServiceRunnable<PagesResponse> bookRequest = new ServiceRunnable<>(getServicePath(urls), PagesResponse.class);
                bookRequest.setHandler(mHandler);
                bookRequest.setListener(listener);
                // Segments follow the order of the calls, lessonId then pages; both positions are
                // always sent, even when negative.
                bookRequest.addServicePathSegment(lessonId);
                bookRequest.addServicePathSegment("pages");
                bookRequest.addParam("startPos", startPos);
                bookRequest.addParam("endPos", endPos);

                bookRequest.setRequestExcutor(HttpRequest.createGet());
                bookRequest.addToken();

                RunInThread(bookRequest);
            }
        });
    }

    public void getChapterLessonRelationship(final String lessonId, final onServiceListener<ChapterLessonRelationshipResponse> listener) {
        // Uses the global media base, with "chapter/relationship" passed to the constructor and
        // lessonId added as a segment. No ServiceParam is taken, so the URL never comes from a
        // switch callback.
        ServiceRunnable<ChapterLessonRelationshipResponse> runnable = new ServiceRunnable<>(getServicePath(), "chapter/relationship", ChapterLessonRelationshipResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(listener);
        runnable.setRequestExcutor(HttpRequest.createGet());
        runnable.addServicePathSegment(lessonId);
        runnable.addToken();
        RunInThread(runnable);
    }

    /**
     * get chapters list in media
     */
    public void getChapters(ServiceParam serviceParam, final String mediaId, final int startPos, final int endPos, final onServiceListener<ChaptersResponse> listener) {
        SwitchServiceUtilsV2.setParam(serviceParam, new SwitchServiceUtilsV2.DoEveryThingCallBack() {
            @Override
            public void doEveryThing(final ServiceUrls urls) {
                ServiceRunnable<ChaptersResponse> runnable = new ServiceRunnable<>(getServicePath(urls), ChaptersResponse.class);
                runnable.setHandler(mHandler);
                runnable.setListener(listener);
                // Adds Chapters and then mediaId as path segments, and sends no query parameters.
                runnable.addServicePathSegment("Chapters");
                runnable.addServicePathSegment(mediaId);
                runnable.setRequestExcutor(HttpRequest.createGet());
                runnable.addToken();
                runnable.resetServerId(serviceParam);
                RunInThread(runnable);
            }
        });
    }

    /**
     * 获取课程
     */
    public void getLesson(String lessonId, iTimeTrackerCreator creator, final onServiceListener<LessonResponse> listener) {
        // Version 0 stands for no version, because the final overload sends lessonVersion only
        // when it is above 0.
        getLesson(lessonId, 0, creator, listener);
    }

    public void getLesson(String lessonId, int lessonVersion, iTimeTrackerCreator creator, final onServiceListener<LessonResponse> listener) {
        // Forwards with a null ServiceParam. getServicePath still falls back to the global base if
        // the callback's URLs are null or lack a MediaServiceBaseUrl.
        getLesson(null, lessonId, lessonVersion, creator, listener);
    }

    public void getLesson(ServiceParam serviceParam, final String lessonId, final int lessonVersion, final iTimeTrackerCreator timeTrackerCreator, final onServiceListener<LessonResponse> listener) {
        SwitchServiceUtilsV2.setParam(serviceParam, new SwitchServiceUtilsV2.DoEveryThingCallBack() {
            @Override
            public void doEveryThing(final ServiceUrls urls) {
                ServiceRunnable<LessonResponse> runnable = new ServiceRunnable<>(getServicePath(urls), LessonResponse.class);
                runnable.setHandler(mHandler);
                runnable.setListener(listener);

                // This is the only request in the class that turns on the local cache, through
                // setEnableLocalCache(true) on the GET executor.
                runnable.setRequestExcutor(HttpRequest.createGet().setEnableLocalCache(true));

                runnable.addServicePathSegment(lessonId);
                // Example: lessonVersion 3 adds lessonVersion=3, while 0 or any negative value
                // adds nothing.
                if (lessonVersion>0) {
                    runnable.addParam("lessonVersion", lessonVersion);
                }
                runnable.addToken();

                // No other request in this class calls setLogSuccess(true); the caller's
                // time-tracker creator is attached here as well.
                runnable.setLogSuccess(true);
                runnable.setTimeTrackerCreator(timeTrackerCreator);
                runnable.resetServerId(serviceParam);
                RunInThread(runnable);
            }
        });
    }

    /**
     * 获取章内课程
     */
    public void getLessonsInCapter(String chapterId, String key, final int start, final int end, onServiceListener<LessonResponse> listener) {

        // Uses only the global media base, with no ServiceParam or resetServerId, and adds
        // Chapter, chapterId and Lessons as segments in that order.
        ServiceRunnable<LessonResponse> runnable = new ServiceRunnable<>(getServicePath(), LessonResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(listener);

        runnable.addServicePathSegment("Chapter");
        runnable.addServicePathSegment(chapterId);
        runnable.addServicePathSegment("Lessons");

        runnable.addParam("startPos", start);
        runnable.addParam("endPos", end);

        // The search parameter is added only when key is non-null and non-empty; start and end are
        // always sent as given.
        if (!TextUtils.isEmpty(key)) {
            runnable.addParam("search", key);
        }
        runnable.setRequestExcutor(HttpRequest.createGet());
        runnable.addToken();

        RunInThread(runnable);
    }

    /**
     * 获取 精简课程
     */
    public void getSimpleLessonsInCapter(String chapterId, String key, int start, int end, final onServiceListener<SimpleLessonResponse> listener) {
        // Forwards with a null ServiceParam, which then reaches SwitchServiceUtilsV2.setParam and
        // resetServerId.
        getSimpleLessonsInCapter(null, chapterId, key, start, end, listener);
    }

    public void getSimpleLessonsInCapter(ServiceParam serviceParam, final String chapterId, final String key, final int start, final int end, final onServiceListener<SimpleLessonResponse> listener) {
        SwitchServiceUtilsV2.setParam(serviceParam, new SwitchServiceUtilsV2.DoEveryThingCallBack() {
            @Override
            public void doEveryThing(final ServiceUrls urls) {
                ServiceRunnable<SimpleLessonResponse> runnable = new ServiceRunnable<>(getServicePath(urls), SimpleLessonResponse.class);
                runnable.setHandler(mHandler);
                runnable.setListener(listener);

                // Uses the same segment layout as getLessonsInCapter but ends in SimpleLessons. It
                // is built from the callback's URLs, with resetServerId applied.
                runnable.addServicePathSegment("Chapter");
                runnable.addServicePathSegment(chapterId);
                runnable.addServicePathSegment("SimpleLessons");

                runnable.addParam("startPos", start);
                runnable.addParam("endPos", end);

                if (!TextUtils.isEmpty(key)) {
                    runnable.addParam("search", key);
                }

                runnable.setRequestExcutor(HttpRequest.createGet());
                runnable.addToken();
                runnable.resetServerId(serviceParam);
                RunInThread(runnable);
            }
        });
    }

    /**
     * 获取所有课程
     */
    public void getSimpleLessonsOfMedia(int startPos, int endPos, String mediaId, String key, iTimeTrackerCreator creator, final onServiceListener<SimpleLessonResponse> listener) {
        // Convenience overload that forwards with a null ServiceParam.
        getSimpleLessonsOfMedia(null, startPos, endPos, mediaId, key, creator, listener);
    }

    public void getSimpleLessonsOfMedia(ServiceParam serviceParam, final int startPos, final int endPos, final String mediaId, final String key, final iTimeTrackerCreator timeTrackerCreator, final onServiceListener<SimpleLessonResponse> listener) {
        SwitchServiceUtilsV2.setParam(serviceParam, new SwitchServiceUtilsV2.DoEveryThingCallBack() {
            @Override
            public void doEveryThing(final ServiceUrls urls) {
                // SimpleLessons goes to the constructor and mediaId is added as a segment, unlike
                // the chapter lookups, where every part is a segment.
                ServiceRunnable<SimpleLessonResponse> runnable = new ServiceRunnable<>(getServicePath(urls), "SimpleLessons", SimpleLessonResponse.class);
                runnable.setHandler(mHandler);
                runnable.setListener(listener);

                runnable.setRequestExcutor(HttpRequest.createGet());

                runnable.addServicePathSegment(mediaId);
                runnable.setTimeTrackerCreator(timeTrackerCreator);
                // The positions act as a pair: both must be 0 or more for either to be sent.
                // Example: startPos 0 and endPos 19 sends both, while startPos 0 and endPos -1
                // sends neither.
                if (startPos >=0 && endPos >=0) {
                    runnable.addParam("startPos", startPos);
                    runnable.addParam("endPos", endPos);
                }
                // The search parameter is optional; a null or empty key leaves it out.
                if (!TextUtils.isEmpty(key)) {
                    runnable.addParam("search", key);
                }
                runnable.addToken();
                runnable.resetServerId(serviceParam);
                RunInThread(runnable);
            }
        });
    }

    public void lessonsOfMedia(ServiceParam param, String mediaId, iTimeTrackerCreator creator, final onServiceListener<LessonResponse> listener) {
        // -1, -1 turns off paging in the overload below, which sends positions only when both are
        // non-negative.
        lessonsOfMedia(param, -1, -1, mediaId, creator, listener);
    }

    public void lessonsOfMedia(ServiceParam serviceParam, final int startPos, final int endPos, final String mediaId, final iTimeTrackerCreator timeTrackerCreator, final onServiceListener<LessonResponse> listener) {
        SwitchServiceUtilsV2.setParam(serviceParam, new SwitchServiceUtilsV2.DoEveryThingCallBack() {
            @Override
            public void doEveryThing(final ServiceUrls urls) {
                // Mirrors getSimpleLessonsOfMedia with Lessons in place of SimpleLessons and
                // LessonResponse as the result type, but takes no search key.
                ServiceRunnable<LessonResponse> runnable = new ServiceRunnable<>(getServicePath(urls),"Lessons",LessonResponse.class);
                runnable.setHandler(mHandler);
                runnable.setListener(listener);
                runnable.setRequestExcutor(HttpRequest.createGet());
                runnable.addServicePathSegment(mediaId);
                runnable.setTimeTrackerCreator(timeTrackerCreator);
                if (startPos>=0 && endPos >=0) {
                    runnable.addParam("startPos", startPos);
                    runnable.addParam("endPos", endPos);
                }
                runnable.addToken();
                runnable.resetServerId(serviceParam);
                RunInThread(runnable);
            }
        });
    }

    /**
     * 设置播放进度
     */
    public void setPlayProgress(String mediaId, String lessonId, final onServiceListener<ServiceResponse> listener) {
        // This is the only POST in the class. historyPlay, mediaId and lessonId go into the path
        // in that order, and no body or query parameters are added.
        ServiceRunnable<ServiceResponse> runnable = new ServiceRunnable<>(getServicePath(), ServiceResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(listener);

        runnable.addServicePathSegment("historyPlay");
        runnable.addServicePathSegment(mediaId);
        runnable.addServicePathSegment(lessonId);

        runnable.setRequestExcutor(HttpRequest.createPost());
        runnable.addToken();
        RunInThread(runnable);
    }

    /**
     * Shortcut that forces the global media base by passing null.
     */
    public String getServicePath() {
        return getServicePath(null);
    }

    public String getServicePath(ServiceUrls urls) {
        // Uses ServiceGlobal.urls.MediaServiceBaseUrl when urls is null or its MediaServiceBaseUrl
        // is null or empty, and the caller's base otherwise. Both branches join the base with
        // "/lesson" via TextJoiner.concat.
        if (urls==null|| TextUtils.isEmpty(urls.MediaServiceBaseUrl)) {
            return TextJoiner.concat(ServiceGlobal.urls.MediaServiceBaseUrl, "/" + ServiceName);
        }
        return TextJoiner.concat(urls.MediaServiceBaseUrl, "/" + ServiceName);
    }
}
