/*
 * Adapts the activity-result callback to one of two handlers, picked by the integer given at
 * construction. The stored parameter and async listener are passed through unchanged with the
 * result code and intent. With 0 the parameter must be a SelectBookToOnlineLive, and with any
 * other value it must be a SelectCourseCreateHomework, or the cast throws ClassCastException when
 * the result arrives.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iActivityResultParameter;

public final class BookActivityResultListener implements ActivityForResult.ResultListener {
    // Selects which callback this instance forwards to
    public final int classId;
    public final iAsyncCallListener listener;
    public final iActivityResultParameter parameter;

    public BookActivityResultListener(iActivityResultParameter iactivityresultparameter, iAsyncCallListener iasynccalllistener, int i) {
        this.classId = i;
        this.parameter = iactivityresultparameter;
        this.listener = iasynccalllistener;
    }

    @Override
    public final void onActivityForResult(int i, Intent intent) {
        switch (this.classId) {
            case 0:
                SelectBookToOnlineLive.dispatchActivityResult((SelectBookToOnlineLive) this.parameter, this.listener, i, intent);
                return;
            default:
                ((SelectCourseCreateHomework) this.parameter).handleCourseSelectResult(this.listener, i, intent);
                return;
        }
    }
}
