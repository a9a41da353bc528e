/*
 * Forwards each click to one LiveSettingView action chosen by the kind fixed at construction;
 * initView assigns the numbers, so both places must agree. The clicked view is passed on, but the
 * handlers never read it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common;

import android.view.View;

public final class SettingClickListener implements View.OnClickListener {
    public final LiveSettingView view;
    public final int kind;

    public SettingClickListener(LiveSettingView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: LiveSettingView.dispatchQuitClick(this.view, view); break;
            case 1: LiveSettingView.dispatchQuitButtonClick(this.view, view); break;
            case 2: LiveSettingView.dispatchRefreshClick(this.view, view); break;
            case 3: LiveSettingView.dispatchRefreshIconClick(this.view, view); break;
            case 4: LiveSettingView.dispatchHideClick(this.view, view); break;
            case 5: LiveSettingView.dispatchDismissClick(this.view, view); break;
            case 6: LiveSettingView.dispatchOpenCameraPermissionClick(this.view, view); break;
            case 7: LiveSettingView.dispatchOpenMicPermissionClick(this.view, view); break;
            case 8: LiveSettingView.dispatchLeaveButtonClick(this.view, view); break;
            // Every unmatched kind lands here, including the 9 given to the leave layout; kind 8
            // reaches the same leave callback through the leave button.
            default: LiveSettingView.dispatchLeaveLayoutClick(this.view, view); break;
        }
    }
}
