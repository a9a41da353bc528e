package com.quanevan.tyty.inst.Utils;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.tyty.common.activity.MallActivity;
import com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.tyty.common.activity.exchangeCode.SuperExchangeBase;
import com.quanevan.tyty.common.app.AppContext;

import login.LoginCallback;

/**
 * The authorize and sale buttons of a paid book type's screen, wired as the paid-button helper
 * wires them for one book: buying opens the mall for the type, redeeming opens the code dialog.
 * The callback hears when either comes back: onConfirm after a purchase visit or a redeemed code,
 * onCancel when the code dialog closes without one.
 */
public class AuthorizeUtils {

    public static void bindAuthorizeButton(BaseActivity activity, View button, String paidBookType) {
        PaidButtonHelper.setupAuthorizeButton(activity, button, paidBookType);
    }

    /** notify: whether the callback hears a purchase visit ending (a redeem always reports). */
    public static void bindSaleButton(BaseActivity activity, View button, String paidBookType, boolean notify, LoginCallback callback) {
        PaidButtonHelper.setupSaleButton(activity, button, paidBookType, new b8.LoginCallback() {
            @Override
            public void onExchange() {
                ExchangeCodeDialog_V3.launchLegacy(activity, null, eActiveOrigin.other, success -> {
                    if (callback == null) return;
                    if (success) callback.onConfirm();
                    else callback.onCancel();
                });
            }

            @Override
            public void onBuy() {
                String url = SuperExchangeBase.chooseUrl(AppContext.subjectConfig.haveSellPermission(),
                        activity.getApplicationContext(), paidBookType, "");
                MallActivity.startWithUrl(activity, url, "", (resultCode, data) -> {
                    if (notify && callback != null) callback.onConfirm();
                });
            }
        });
    }
}
