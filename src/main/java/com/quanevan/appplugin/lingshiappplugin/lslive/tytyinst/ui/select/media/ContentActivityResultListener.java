/*
 * Dispatches an activity result to one of three handlers by classId. For 0 and 1 the target is
 * treated as SelectBookCreateHomework and sent to two different select-types handlers, and any
 * other value treats it as SelectLessonPagesSubview. The target is held as Object, so a mismatch
 * between classId and target type only surfaces as a ClassCastException when the result arrives.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;

public final class ContentActivityResultListener implements ActivityForResult.ResultListener {
    // Selects which callback this instance forwards to
    public final int classId;
    public final Object target;

    public ContentActivityResultListener(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final void onActivityForResult(int i, Intent intent) {
        switch (this.classId) {
            case 0:
                SelectContentActivity_H.onSelectTypesResult((SelectBookCreateHomework) this.target, i, intent);
                return;
            case 1:
                SelectLessonSubview.handleSelectTypesResult((SelectBookCreateHomework) this.target, i, intent);
                return;
            default:
                ((SelectLessonPagesSubview) this.target).handleActivityResult(i, intent);
                return;
        }
    }
}
