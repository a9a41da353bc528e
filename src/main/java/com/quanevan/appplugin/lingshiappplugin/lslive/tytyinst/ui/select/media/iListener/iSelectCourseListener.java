/*
 * Hands a chosen CourseResponse.Course to the implementer together with an iAsyncCallListener.
 * Activity-result parameters come through iActivityResultParameter.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iActivityResultParameter;

public interface iSelectCourseListener extends iActivityResultParameter {

    void onCourseSelect(CourseResponse.Course course, iAsyncCallListener callback);
}
