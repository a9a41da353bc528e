/*
 * Serves as one onServiceListener that routes a service reply, by the mode fixed at construction,
 * to a static result handler: move replies go to BookUtils.onMoveContentResult, delete replies to
 * the CoursewareHelper paper or courseware handlers. Each handler gets the stored activity and
 * listener, with the response cast to ServiceResponse.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.helper.CoursewareHelper;

public final class ServiceFinishDispatcher implements onServiceListener {

    public final BaseActivity activity;
    public final iAsyncCallListener listener;
    public final int mode;

    public ServiceFinishDispatcher(final BaseActivity activity, final iAsyncCallListener listener, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.listener = listener;
    }


    @Override
    public final void onFinish(Object response, Exception exception) {
        // A mode other than the three constants matches no case, so the reply is dropped and
        // listener is never called.
        switch (this.mode) {
            case REQUEST_MOVE_CONTENT_TO_FOLDER:
                BookUtils.onMoveContentResult(this.activity, this.listener, (ServiceResponse) response, exception);
                break;
            case REQUEST_DELETE_CONTENT:
                CoursewareHelper.onPaperDeleteResult(this.activity, this.listener, (ServiceResponse) response, exception);
                break;
            case REQUEST_DELETE_COMMON_COURSES:
                CoursewareHelper.onCoursewareDeleteResult(this.activity, this.listener, (ServiceResponse) response, exception);
                break;
        }
    }

    /**
     * These are compile-time constants, so they can serve as case labels above even though they
     * are declared later.
     */
    public static final int REQUEST_MOVE_CONTENT_TO_FOLDER = 0;
    public static final int REQUEST_DELETE_CONTENT = 3;
    public static final int REQUEST_DELETE_COMMON_COURSES = 4;
}
