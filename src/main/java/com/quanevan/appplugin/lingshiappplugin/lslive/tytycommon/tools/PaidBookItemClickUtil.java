/*
 * Opens a new `PaidAuthorizeSaleDialog` for the given activity and purchase listener each time a
 * paid book item is clicked.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.PaidAuthorizeSaleDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.listeners.PaidAuthorizeSaleListener;

public class PaidBookItemClickUtil {

    /**
     * 点击付费练习
     */
    public static void onPaidBookItemClick(BaseActivity mCtx, PaidAuthorizeSaleListener listener) {
        PaidAuthorizeSaleDialog dialog = new PaidAuthorizeSaleDialog(mCtx,false,listener);
        dialog.show();
    }

}
