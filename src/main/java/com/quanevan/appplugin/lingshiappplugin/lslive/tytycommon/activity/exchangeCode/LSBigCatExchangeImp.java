/*
 * Controller for big-cat book types that adds nothing of its own, so it behaves exactly as
 * LSNGExchangeImp.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;

public class LSBigCatExchangeImp extends LSNGExchangeImp {
    public LSBigCatExchangeImp(BaseActivity baseActivity, String paidBookType, iExchangeViewChangeListener viewChangeListener) {
        super(baseActivity, paidBookType, viewChangeListener);
    }
}
