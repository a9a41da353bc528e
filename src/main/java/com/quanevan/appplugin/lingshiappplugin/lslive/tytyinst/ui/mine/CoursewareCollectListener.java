/*
 * Service callback for UpdateCoursewareCollectDialog that holds two strings captured when the
 * request was made and hands them back with the result, so the dialog's static handler receives
 * them alongside the response.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AgcResponse;

public final class CoursewareCollectListener
implements onServiceListener {
    public final int kind;
    public final UpdateCoursewareCollectDialog dialog;
    public final String firstText;
    public final String secondText;

    public CoursewareCollectListener(UpdateCoursewareCollectDialog dialog, String firstText, String secondText, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final void onFinish(Object result, Exception exception) {
        // Kind 0 casts the result to AgcResponse for onUpdateGroupResult; every other kind casts
        // it to ServiceResponse for onCreateGroupResult. The kind must therefore match the type
        // the service returns, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0: {
                UpdateCoursewareCollectDialog.onUpdateGroupResult(this.dialog, this.firstText, this.secondText, (AgcResponse)result, exception);
                return;
            }
        }
        UpdateCoursewareCollectDialog.onCreateGroupResult(this.dialog, this.firstText, this.secondText, (ServiceResponse)result, exception);
    }
}
