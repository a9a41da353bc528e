/*
 * Delivers an asynchronous boolean to an instance method on a concrete RightBaseSubview subclass,
 * chosen by kind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;

public final class RightBaseBoolListener implements iAsyncCallListener {

    public RightBaseBoolListener(RightBaseSubview subview, int kind) {
        this.kind = kind;
        this.target = subview;
    }

    @Override
    public final void onFinish(boolean ret) {
        // The target must be the class its kind casts to: 0 ReadChildSubview, 1
        // SelectClassFolderBookSubview, 5 SelectRecordChildSubview_H. Every other kind, including
        // 2 to 4, is cast to SelectTeacherSharesChildSubview_H, and a mismatch throws
        // ClassCastException.
        switch (kind) {
        case 0:
            ((ReadChildSubview) target).finishIfSelected(ret);
            return;
        case 1:
            ((SelectClassFolderBookSubview) target).resetGridOnToggle(ret);
            return;
        case 5:
            ((SelectRecordChildSubview_H) target).applySelectAllState(ret);
            return;
        default:
            ((SelectTeacherSharesChildSubview_H) target).onLessonSelectChanged(ret);
            return;
        }
    }

    public final int kind;
    public final RightBaseSubview target;
}
