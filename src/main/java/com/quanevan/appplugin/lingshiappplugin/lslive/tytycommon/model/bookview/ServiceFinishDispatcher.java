package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.helper.CoursewareHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonCourseSubview;

/**
 * One callback class that routes service results to static handlers by mode. The response must be
 * of the type the chosen handler casts to, or a ClassCastException follows.
 */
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
        switch (this.mode) {
            case REQUEST_MOVE_CONTENT_TO_FOLDER:
                BookUtils.onMoveContentResult(this.activity, this.listener, (ServiceResponse) response, exception);
                break;
            case REQUEST_GET_KIDS_CONFIG_V3:
                KidsUtils.getMainPageConfigV3Callback(this.activity, this.listener, (CustomNoveltyConfigResponse) response, exception);
                break;
            case REQUEST_GET_KIDS_CONFIG_V4:
                KidsUtils.getMainPageConfigV4Callback(this.activity, this.listener, (CustomNoveltyConfigResponse)response, exception);
                break;
            case REQUEST_DELETE_CONTENT:
                CoursewareHelper.onPaperDeleteResult(this.activity, this.listener, (ServiceResponse) response, exception);
                break;
            case REQUEST_DELETE_COMMON_COURSES:
                CoursewareHelper.onCoursewareDeleteResult(this.activity, this.listener, (ServiceResponse) response, exception);
                break;
            // Serves REQUEST_GET_VIDEO_COMMON_COURSES and every unrecognised mode.
            default:
                SchoolCommonCourseSubview.handleCanSelectVideo(this.activity, this.listener, (ServiceResponse) response, exception);
                break;
        }
    }

    /**
     * This constructor always uses REQUEST_GET_VIDEO_COMMON_COURSES. Its argument order, listener
     * before activity, differs from the other constructor.
     */
    public ServiceFinishDispatcher(final iAsyncCallListener listener, final BaseActivity activity) {
        this.mode = REQUEST_GET_VIDEO_COMMON_COURSES;
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * These are the switch labels in onFinish, so each must stay a distinct compile-time constant.
     */
    public static final int REQUEST_MOVE_CONTENT_TO_FOLDER = 0;
    public static final int REQUEST_GET_KIDS_CONFIG_V3 = 1;
    public static final int REQUEST_GET_KIDS_CONFIG_V4 = 2;
    public static final int REQUEST_DELETE_CONTENT = 3;
    public static final int REQUEST_DELETE_COMMON_COURSES = 4;
    public static final int REQUEST_GET_VIDEO_COMMON_COURSES = 5;
}
