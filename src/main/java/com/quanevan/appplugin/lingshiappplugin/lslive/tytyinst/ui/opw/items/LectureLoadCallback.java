/*
 * Turns a one-argument async result into a call on a static LectureDataManager handler. The
 * context, progress view, tag, manager and outer listener are captured at construction and passed
 * along with the loaded CourseLessonInfo.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.items;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.CourseLessonInfo;

public final class LectureLoadCallback implements iAsyncCallP1Listener {
    public final int mode;
    public final LectureDataManager manager;
    public final iAsyncCallP1Listener listener;
    public final BookLoadingProgress progress;
    public final String tag;
    public final Context context;

    public LectureLoadCallback(LectureDataManager manager, BookLoadingProgress progress, String tag, Context context, iAsyncCallP1Listener listener, int index){
        // The constructor's last argument becomes mode: 0 routes the result to onLessonInfoLoaded,
        // and any other value, not only 1, routes it to onLessonInfoUpdated.
        this.mode = index;
        this.manager = manager;
        this.progress = progress;
        this.tag = tag;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onFinish(Object t) {
        switch (this.mode) {
            case 0:
                // The cast assumes the async source returns a CourseLessonInfo; any other non-null
                // type throws ClassCastException here.
                CourseLessonInfo info = (CourseLessonInfo) t;
                LectureDataManager.onLessonInfoLoaded(context,listener,progress,info,manager,tag);
                break;
            default:
                CourseLessonInfo info1 = (CourseLessonInfo) t;
                LectureDataManager.onLessonInfoUpdated(context,listener,progress,info1,manager,tag);
                break;
        }
    }

}
