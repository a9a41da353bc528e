/*
 * Shows the privacy consent dialog as an activity and reports consent to the caller through the
 * activity result. The message text contains two clickable keywords, and tapping them opens the
 * service-use page or the privacy page. start launches the portrait-layout subclass or this class
 * for a result using requestCode. Confirm sets RESULT_OK and finishes, while cancel finishes and
 * exits the app. Keyword taps are handed to PrivacyActivity_V2's launchers along with whether skin
 * is enabled.
 */
package com.quanevan.tyty.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.ruffian.library.widget.RTextView;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.SpanUtils;

/**
 * 隐私活动页面：加载Native隐私页面
 */
public class PrivacyActivity extends BaseActivity {

    /**
     * Request code that start passes to startActivityForResult, so the caller's onActivityResult
     * can recognise this dialog's answer.
     */
    public static int requestCode = 999;

    public int getLayoutId() {
        return R.layout.activity_dialog_privacy;
    }

    public static void start(BaseActivity activity) {
        // Portrait mode opens PrivacyProActivity, which has its own layout. Any other mode opens
        // this class.
        activity.startActivityForResult(new Intent(activity, AppConfig.isPortraitMode() ? PrivacyProActivity.class : PrivacyActivity.class), requestCode);
    }

    private TextView messageView;
    private RTextView cancelButton;
    private RTextView confirmButton;


    @Override
    protected boolean supportsSkin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // The casts assume these layout ids are RTextView and TextView in both this layout and the
        // subclass's layout.
        cancelButton = (RTextView) findViewTyped(R.id.dialog_btn1);
        confirmButton = (RTextView) findViewTyped(R.id.dialog_btn2);

        messageView = (TextView) findViewTyped(R.id.mdialog_message_tv);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans built
        // below.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // Every occurrence of the app-name placeholder key in the dialog message is replaced with
        // the real app name before the spans are built.
        String content = ResourceUtils2.getString(R.string.message_pravicy_dialog).replace(ResourceUtils2.getString(R.string.message_app_name_replace_key), ResourceUtils2.getString(R.string.app_name));
        String key_privacy = ResourceUtils2.getString(R.string.message_pravicy_match_key);
        String key_use = ResourceUtils2.getString(R.string.message_server_use_match_key);
        // Both match keys become clickable spans coloured with the theme colour. linkClickListener
        // receives the matched key text, so these keys must stay equal to the strings it compares
        // against.
        SpannableStringBuilder spanString = SpanUtils.buildClickableSpan(content, ResourceUtils2.getColor(R.color.ls_color_theme), linkClickListener, key_privacy, key_use);
        messageView.setText(spanString);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finish();
                // Declining has no "continue" path: the dialog closes and the whole app exits.
                IntentHelper.exitApp();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // RESULT_OK is the only result this activity sets, and it means the user accepted.
                setResult(RESULT_OK);
                finish();
            }
        });

        setSkinLocked(true);
    }

    // Back is ignored: the user has to accept or decline.
    @Override
    public void onBackPressed() {

    }

    private SpanUtils.ClickSpanListener linkClickListener = new SpanUtils.ClickSpanListener() {
        @Override
        public void onSpanClick(View view, String v) {
            // Despite its name, this local holds the service-use key. That key opens the service
            // policy, and any other span text, including the privacy key, opens the privacy
            // agreement.
            String privacy = ResourceUtils2.getString(R.string.message_server_use_match_key);
            if (privacy.equals(v)) {
                PrivacyActivity_V2.launchServicePolicy(PrivacyActivity.this,  isSkinEnabled());
            } else {
                PrivacyActivity_V2.launchPrivacyAgreement(PrivacyActivity.this,  isSkinEnabled());
            }
        }
    };
}
