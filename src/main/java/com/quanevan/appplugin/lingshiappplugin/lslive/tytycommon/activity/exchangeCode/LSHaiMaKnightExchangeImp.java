/*
 * Controller for HaiMa Knight book types that overrides nothing, so it behaves exactly as
 * LSNGExchangeImp.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;

public class LSHaiMaKnightExchangeImp extends LSNGExchangeImp {

    public LSHaiMaKnightExchangeImp(BaseActivity baseActivity, String paidBookType, iExchangeViewChangeListener viewChangeListener) {
        super(baseActivity, paidBookType, viewChangeListener);
    }
}
