/*
 * Forwards a button click to UpdateCoursewareCollectDialog: kind 0 calls confirmClick and any
 * other kind calls cancelClick, each with the clicked view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import android.view.View;

public final class CoursewareClickListener2
implements View.OnClickListener {
    public final int kind;
    public final UpdateCoursewareCollectDialog dialog;

    public CoursewareClickListener2(UpdateCoursewareCollectDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                this.dialog.confirmClick(view);
                return;
            }
        }
        this.dialog.cancelClick(view);
    }
}
