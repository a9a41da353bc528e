package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.popwindow;

import android.view.View;

/**
 * Routes a click from one of the dialog's two buttons to the matching dialog method, chosen by a
 * code fixed at construction.
 */
public final class PopupClickListener implements View.OnClickListener {
    // 0 cancels the request, any other value confirms it
    public final int which;
    public final PermissionPopupWindow window;


    public PopupClickListener(PermissionPopupWindow permissionPopupWindow, int i) {
        this.which = i;
        this.window = permissionPopupWindow;
    }

    @Override
    public final void onClick(View view) {
        // Any value other than 0, not just 1, lands in default and confirms.
        switch (which) {
            case 0: {
                window.cancelPermission(view);
                break;
            }
            default: {
                window.confirmPermission(view);
                break;
            }
        }
    }
}
