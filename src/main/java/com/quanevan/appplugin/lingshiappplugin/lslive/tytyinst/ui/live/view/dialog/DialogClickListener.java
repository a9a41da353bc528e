package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog;

import android.view.View;

/**
 * One click listener for the buttons of the user info dialog; kind picks the button's handler.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final LiveUserInfoDialog dialog;
    public final int kind;

    public DialogClickListener(LiveUserInfoDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // 0 is the dialog's root (outside the card), then the flower, mic, platform and drawing
        // buttons.
        switch (kind) {
            case 0:
                LiveUserInfoDialog.performDismissClick(dialog, v);
                break;
            case 1:
                LiveUserInfoDialog.performGiveFlowerClick(dialog, v);
                break;
            case 2:
                LiveUserInfoDialog.performChangeMicClick(dialog, v);
                break;
            case 3:
                LiveUserInfoDialog.performUpPlatClick(dialog, v);
                break;
            case 4:
                LiveUserInfoDialog.performSetDrawEnableClick(dialog, v);
                break;
        }
    }
}
