/*
 * Oxford content reuses every NG exchange behaviour unchanged: prompts, membership branches, the
 * dcp code check and the success message.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;

public class LSOxfordExchangeImp extends LSNGExchangeImp {
    public LSOxfordExchangeImp(BaseActivity activity, String contentId, iExchangeViewChangeListener listener) {
        super(activity, contentId, listener);
    }
}
