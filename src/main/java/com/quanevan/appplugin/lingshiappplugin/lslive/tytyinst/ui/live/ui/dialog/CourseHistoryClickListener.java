/*
 * Routes a click to one of three static methods on CourseHistoryDialog, chosen by the kind fixed
 * at construction, passing along the dialog and the clicked view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog;

import android.view.View;

public final class CourseHistoryClickListener implements View.OnClickListener {
    public final int kind;
    public final CourseHistoryDialog dialog;

    public CourseHistoryClickListener(CourseHistoryDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 have their own cases, so any other kind, such as 2 or -1, calls
        // dispatchConfirmResult.
        switch (kind) {
            case 0:
                CourseHistoryDialog.dispatchCloseDialog(dialog, view);
                return;
            case 1:
                CourseHistoryDialog.dispatchCloseDialogFromBack(dialog, view);
                return;
            default:
                CourseHistoryDialog.dispatchConfirmResult(dialog, view);
                return;
        }
    }
}
