/*
 * Routes a click to one of two static methods on CourseHistoryShowDialog, picked by the kind set
 * at construction, passing along the dialog and the clicked view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog;

import android.view.View;

public final class CourseHistoryShowClickListener implements View.OnClickListener {
    public final int kind;
    public final CourseHistoryShowDialog dialog;

    public CourseHistoryShowClickListener(CourseHistoryShowDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 calls dispatchDismissRoot, and every other value, such as 1 or 5, calls
        // dispatchDismissDelete.
        switch (kind) {
            case 0:
                CourseHistoryShowDialog.dispatchDismissRoot(dialog, view);
                return;
            default:
                CourseHistoryShowDialog.dispatchDismissDelete(dialog, view);
                return;
        }
    }
}
