/*
 * Finds where the current lecture last stopped in its course book, loads that lesson, and passes
 * the result to a caller's callback. The work is two chained asynchronous requests. The lecture id
 * from ShareData fetches the progress record, and that record's domain, server id and lesson id
 * fetch the lesson. The record and the loaded lesson are kept in fields, so they outlive the call.
 * The callback gets fromBookParameter when both requests succeed, or null when the progress step
 * fails or the lesson response is not a success.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import android.content.Context;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CourseLessonRecordResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCourseBookRecord;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookToOnlineLive;

/*
* 查看课程历史记录
* */
public class LiveCourseHistoryDetailManage {

    /**
     * Starts true and is cleared only when no progress record comes back, either because the
     * request failed or because the record is null.
     */
    public boolean isFirstOpenLesson = true;
    /**
     * First lesson of the last successful, non-empty lesson response; it stays null, or keeps its
     * old value, when a response has no lessons.
     */
    public SLesson lesson;
    /**
     * Built once and reused: each progress result overwrites its record, and this same object is
     * what the callback receives.
     */
    public SelectBookToOnlineLive.Parameter fromBookParameter = new SelectBookToOnlineLive.Parameter(false);

    public void getCourseHistoryDetail(Context context, ShareData shareData, SelectBookCallBackListener selectBookCallBackListener) {
        getArrangementCourseBookProgress(context,shareData,selectBookCallBackListener);
    }

    private void getArrangementCourseBookProgress(Context context, ShareData shareData, SelectBookCallBackListener selectBookCallBackListener) {
        DCPService.courseService.getArrangementCourseLessonIdProgress(shareData.getLectureId(),
                (response, exception) -> onArrangementProgress(context, selectBookCallBackListener, response, exception));
    }
    /**
     * A progress record that passes the service check continues to the lesson request. A failed
     * check or a null record ends the chain here, and the callback gets null.
     */
    private void onArrangementProgress(Context context, SelectBookCallBackListener selectBookCallBackListener, CourseLessonRecordResponse response, Exception exception) {
        if (ServiceUtils.checkRequestServiceResponse(context, response, exception)) {
            SCourseBookRecord sCourseBookRecord = response.progress;
            if(sCourseBookRecord != null) {
                fromBookParameter.mCourseBookRecord = sCourseBookRecord;
                getLesson(sCourseBookRecord, selectBookCallBackListener);
                return;
            }
        }
        isFirstOpenLesson = false;
        selectBookCallBackListener.selectBookCallBack(null);
    }

    private void getLesson(SCourseBookRecord sCourseBookRecord, SelectBookCallBackListener selectBookCallBackListener) {
        DCPService.lessonService.getLesson(ServiceParam.getInstance(sCourseBookRecord.domain, sCourseBookRecord.serverId), sCourseBookRecord.lessonId, 0,
                null, (response, exception) -> onLessonLoaded(selectBookCallBackListener, response, exception));
    }

    private void onLessonLoaded(SelectBookCallBackListener selectBookCallBackListener,LessonResponse response, Exception exception) {
        // A successful response with an empty lesson list still hands back fromBookParameter, with
        // the record untouched and the lesson field not reset.
        if (response != null && response.isSucess()) {
            if (response.lessons != null && !response.lessons.isEmpty()) {

                lesson = response.lessons.get(0);
                // The snapshot is filled in only when the record has none; a pageIndex that cannot
                // be parsed stays -1, and nothing is changed.
                if (TextUtils.isEmpty(fromBookParameter.mCourseBookRecord.pageSnapshotUrl)) {
                    int pageIndex = -1;
                    try {
                        pageIndex = Integer.parseInt(fromBookParameter.mCourseBookRecord.pageIndex);
                    }catch (Exception e){}
                    if (lesson != null && pageIndex != -1) {
                        // With pageIndex "2" and five photo URLs the snapshot becomes
                        // photoUrls.get(2); with "7" it stays empty. When the lesson has no photo
                        // URLs, its snapshotUrl is used for any index other than -1.
                        if (lesson.photoUrls != null && !lesson.photoUrls.isEmpty()) {
                            if (pageIndex >= 0 && pageIndex < lesson.photoUrls.size()) {
                                fromBookParameter.mCourseBookRecord.pageSnapshotUrl = lesson.photoUrls.get(pageIndex);
                            }
                        } else {
                            fromBookParameter.mCourseBookRecord.pageSnapshotUrl = lesson.snapshotUrl;
                        }
                    }
                }
            }
            selectBookCallBackListener.selectBookCallBack(fromBookParameter);
        } else {
            selectBookCallBackListener.selectBookCallBack(null);
        }
    }


    /**
     * Receives the filled parameter on success, or null.
     */
    public interface SelectBookCallBackListener {
        void selectBookCallBack(SelectBookToOnlineLive.Parameter parameter);
    }
}
