/*
 * Callback contract for choosing SCoursewares items. It has asynchronous and plain selection
 * methods and a check whose outcome can only return through its iAsyncCallListener, since it is
 * void. Boolean queries cover select-all and batch submit.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iActivityResultParameter;

public interface iSelectCoursewareListener extends iActivityResultParameter {

    void onSelectCourseware(SCoursewares courseware, iAsyncCallListener callback);

    void selectCourseware(SCoursewares courseware);

    // 是否可以选择
    void canSelectCourseware(SCoursewares courseware, iAsyncCallListener callback);

    boolean selectAll();

    boolean batchSubmit();
}
