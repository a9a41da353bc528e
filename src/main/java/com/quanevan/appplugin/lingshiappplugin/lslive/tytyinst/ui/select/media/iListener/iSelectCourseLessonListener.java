/*
 * Callback contract for choosing lessons of a CourseBookListResponse. Each lesson call carries an
 * int status. It provides asynchronous selection, an asynchronous check whose answer can only come
 * back through its callback because it returns void, and a plain selectLessons variant. Three
 * boolean queries cover select-all, batch submit and isAfterSelectedFinish.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iActivityResultParameter;

public interface iSelectCourseLessonListener extends iActivityResultParameter {

    void selectLesson(CourseBookListResponse.Units.CourseLesson lesson, int status, iAsyncCallListener callback);

    boolean selectAll();

    void selectLessons(CourseBookListResponse.Units.CourseLesson lesson, int status);

    // 是否可以选择
    void canSelectLesson(CourseBookListResponse.Units.CourseLesson lesson, int status, iAsyncCallListener callback);

    boolean batchSubmit();

    boolean isAfterSelectedFinish();
}
