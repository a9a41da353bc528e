/*
 * Carries the context of one file download and, when that download finishes, hands the result to
 * one of two callbacks chosen by mode. Mode 0 sends it to OpwCourseDataHelper.onImagePreloaded
 * with a course listener and course list. Any other mode sends it to
 * LessonWBDocument.forwardPageFileLoaded with a service param and a single-result listener. What
 * param and data hold depends on mode, so constructor arguments must match the casts in onFinish.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.Oxford.helper;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.downloadedfile.LoadFileResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.LessonWBDocument;

import java.util.List;

public final class ImagePreloadListener implements iLoadingFinishListener {
    public final int mode;
    public final Object owner;
    public final int expectedCount;
    public final Object param;
    public final Object data;

    /**
     * n is passed unchanged to whichever callback handles the result; OpwCourseDataHelper treats
     * it as the number of downloads in the batch.
     */
    public ImagePreloadListener(int n, int mode, Object owner, Object param, Object data) {
        this.mode = mode;
        this.owner = owner;
        expectedCount = n;
        this.param = param;
        this.data = data;
    }

    @Override
    public final void onFinish(boolean success, Object obj) {
        // An owner, param or data of the wrong type for the mode fails with a ClassCastException
        // here, when the download finishes.
        switch (mode) {
            case 0:
                final int n = expectedCount;
                final iAsyncCallP2BListener l = (iAsyncCallP2BListener<List<CourseResponse.Course>>) param;
                final List<CourseResponse.Course> o = (List<CourseResponse.Course>) data;
                OpwCourseDataHelper.onImagePreloaded((OpwCourseDataHelper) owner, n, l, o, success, (LoadFileResult) obj);
                break;
            default:
                final int i = expectedCount;
                final ServiceParam _params = (ServiceParam) param;
                final iAsyncCallP1Listener listener = (iAsyncCallP1Listener) data;
                LessonWBDocument.forwardPageFileLoaded((LessonWBDocument) owner, i, _params, listener, success, (LoadFileResult) obj);
                break;
        }
    }
}
