/*
 * Routes a click to one of two actions on a MultiSelectTaskTypeSubview, chosen by the action code
 * given at construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework;

import android.view.View;

public final class SubviewClickListener implements View.OnClickListener {
    public final int action;
    public final MultiSelectTaskTypeSubview subview;

    public SubviewClickListener(MultiSelectTaskTypeSubview subview, int action) {
        this.action = action;
        this.subview = subview;
    }

    @Override
    public final void onClick(View v) {
        // Code 0 triggers check-all, and every other value, not only 1, triggers finish-select.
        switch (this.action) {
            case 0: {
                this.subview.onCheckAllClick(v);
                return;
            }
            default: {
                this.subview.onFinishSelectClick(v);
            }
        }
    }
}
