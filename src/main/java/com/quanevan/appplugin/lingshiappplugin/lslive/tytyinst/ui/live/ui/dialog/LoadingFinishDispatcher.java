package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SourceHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.items.LectureDataManager;

/**
 * kind 0 finishes the course-history upload, and any other value finishes a lesson load. first,
 * second and third must match the types cast in that branch.
 */
public final class LoadingFinishDispatcher implements iLoadingFinishListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public LoadingFinishDispatcher(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onFinish(boolean success, Object result) {
        switch (kind) {
            case 0:
                {
                    // For kind 0 the result must be a String. In the other branch it must be a
                    // Lesson, or the cast throws.
                    String s = (String) result;
                    CourseHistoryDialog.onUploadFinished((CourseHistoryDialog) first, (ShowPercentProgress) second,
                            (String) third, success, s);
                    return;
                }
            default:
                {
                    Lesson lesson = (Lesson) result;
                    LectureDataManager.onLessonLoaded((LectureDataManager) first, (SourceHelper) second,
                            (iAsyncCallListener) third, success, lesson);
                    return;
                }
        }
    }
}
