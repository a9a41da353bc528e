/*
 * Routes a message notification to one of three split activities by classId. For 0 it closes a
 * SelectContentActivity_H and ignores the code and payload. For 1 it forwards both to
 * SelectLessonsActivity, and for any other value to SelectOpwCourseActivity_H. The activity is
 * held by its base type and cast at dispatch, so it must match the classId.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.iMessageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.SubviewSplitActivity;

public final class SubviewMessageListener implements iMessageCallback {
    // Selects which callback this instance forwards to
    public final int classId;
    public final SubviewSplitActivity activity;

    public SubviewMessageListener(SubviewSplitActivity subviewSplitActivity, int i) {
        this.classId = i;
        this.activity = subviewSplitActivity;
    }

    @Override
    public final void onNotifyMessage(int i, Object obj) {
        switch (this.classId) {
            case 0:
                ((SelectContentActivity_H) this.activity).finish();
                return;
            case 1:
                ((SelectLessonsActivity) this.activity).handleMessage(i, obj);
                return;
            default:
                ((SelectOpwCourseActivity_H) this.activity).onFinishMessage(i, obj);
                return;
        }
    }
}
