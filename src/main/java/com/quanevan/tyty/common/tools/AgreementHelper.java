package com.quanevan.tyty.common.tools;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.activity.PrivacyActivity_V2;

import utils.ToastUtils;
import xp.ResourceUtils2;
import y9.SpanUtils;

/**
 * The service-agreement and privacy-policy consent of the sign-in and sign-up screens: a check box
 * with a line whose two titles open the documents. Signing in or up waits until the box is ticked.
 */
public class AgreementHelper {

    private BaseActivity activity;
    private CheckBox checkBox;

    public AgreementHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Fills the consent line and lets a tap on the row tick or untick the box. A screen without
     * the row (null views) asks for no consent.
     */
    public void bind(View layout, CheckBox checkBox, TextView text) {
        this.checkBox = checkBox;
        if (text != null) {
            String keyService = ResourceUtils2.getString(R.string.message_server_use_match_key);
            String keyPrivacy = ResourceUtils2.getString(R.string.message_pravicy_match_key);
            text.setMovementMethod(LinkMovementMethod.getInstance());
            text.setText(SpanUtils.buildClickableSpan(ResourceUtils2.getString(R.string.message_agreement_consent),
                    ResourceUtils2.getColor(R.color.ls_color_theme), this::onTitleClick, keyService, keyPrivacy));
        }
        if (layout != null && checkBox != null && layout != checkBox) {
            layout.setOnClickListener(v -> checkBox.setChecked(!checkBox.isChecked()));
        }
    }

    private void onTitleClick(View view, String title) {
        if (activity == null) {
            return;
        }
        if (ResourceUtils2.getString(R.string.message_server_use_match_key).equals(title)) {
            PrivacyActivity_V2.launchServicePolicy(activity, activity.isSkinEnabled());
        } else {
            PrivacyActivity_V2.launchPrivacyAgreement(activity, activity.isSkinEnabled());
        }
    }

    /**
     * Whether the click on the given button has to stop because the consent box is not ticked;
     * the user is then told to agree first.
     */
    public boolean isBlocked(View clicked) {
        if (checkBox == null || checkBox.isChecked()) {
            return false;
        }
        if (activity != null) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_agreement_required));
        }
        return true;
    }

    public void release() {
        activity = null;
        checkBox = null;
    }
}
