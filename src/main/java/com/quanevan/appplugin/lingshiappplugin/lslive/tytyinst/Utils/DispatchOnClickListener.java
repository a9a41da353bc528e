/*
 * A click listener that sends a press to one of two PaidAuthorizeUtils entry points, chosen by
 * which constructor built it. The argument order picks the path: (activity, flag, listener) gives
 * mode 1, and (flag, listener, activity) gives mode 0. All four fields are fixed at construction
 * and are cast back to BaseActivity and PaidAuthorizeSaleListener on each click.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.listeners.PaidAuthorizeSaleListener;

/**
 * One listener class for two actions chosen by mode. The meaning of target, extra and flag
 * changes with the mode.
 */
public final class DispatchOnClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object extra;
    public final boolean flag;

    /**
     * Mode 1: a click opens the paid-authorize dialog straight away. needShowPaidSaleBtn uses this
     * constructor for non-team buttons.
     */
    public DispatchOnClickListener(BaseActivity context, boolean isTeamGroup, PaidAuthorizeSaleListener listener) {
        this.mode = 1;
        this.target = context;
        this.flag = isTeamGroup;
        this.extra = listener;
    }

    /**
     * Mode 0: a click goes through handlePaidSaleClick, which chooses between the dialog and a
     * direct onSale.
     */
    public DispatchOnClickListener(boolean isTeamGroup, PaidAuthorizeSaleListener listener, BaseActivity context) {
        this.mode = 0;
        this.flag = isTeamGroup;
        this.extra = listener;
        this.target = context;
    }

    @Override
    public final void onClick(View v) {
        Object target = this.target;
        Object extra = this.extra;
        boolean flag = this.flag;
        switch (this.mode) {
            case 0: {
                PaidAuthorizeUtils.handlePaidSaleClick((BaseActivity) target, flag, (PaidAuthorizeSaleListener) extra, v);
                break;
            }
            // Any mode other than 0 lands here, and the two constructors only ever set 1.
            default: {
                PaidAuthorizeUtils.showPaidAuthorizeDialog((BaseActivity) target, flag, (PaidAuthorizeSaleListener) extra, v);
                break;
            }
        }
    }
}
