package com.quanevan.tyty.common.tools;

import android.app.Dialog;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import b8.LoginCallback;
import xp.ResourceUtils2;

/**
 * The prompt shown on locked paid content: redeem a code or buy it. Each choice closes the prompt
 * before the callback hears of it; the close button only closes it.
 */
public class LoginGate {

    public static void show(BaseActivity activity, LoginCallback callback) {
        Dialog dialog = new Dialog(activity, R.style.common_dialog_style);
        dialog.setContentView(R.layout.dialog_sale_paid_layout);
        ((TextView) dialog.findViewById(R.id.tv_button)).setText(ResourceUtils2.getString(
                AppContext.subjectConfig.haveSellPermission() ? R.string.description_qsm : R.string.button_tobuy));
        dialog.findViewById(R.id.tv_sale).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onBuy();
        });
        dialog.findViewById(R.id.ll_exchange).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onExchange();
        });
        dialog.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
