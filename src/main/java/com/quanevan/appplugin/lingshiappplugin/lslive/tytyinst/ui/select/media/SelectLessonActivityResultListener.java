/*
 * Adapts an ActivityForResult callback to SelectLessonSubview: kind 0 sends the result code and
 * data intent to handleGoToSelectPagesResult, every other kind to handleCheckedPagesResult, both
 * unchanged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;

// Routes an activity result to the SelectLessonSubview callback selected by kind.
public final class SelectLessonActivityResultListener implements ActivityForResult.ResultListener {
    public final int kind;
    public final SelectLessonSubview subview;

    public SelectLessonActivityResultListener(SelectLessonSubview selectLessonSubview, int kind) {
        this.kind = kind;
        this.subview = selectLessonSubview;
    }

    @Override
    public final void onActivityForResult(int i, Intent intent) {
        switch (this.kind) {
            case 0:
                this.subview.handleGoToSelectPagesResult(i, intent);
                return;
            // Any kind other than 0, such as 1 or -1, lands here, so no kind value is rejected.
            default:
                this.subview.handleCheckedPagesResult(i, intent);
                return;
        }
    }
}
