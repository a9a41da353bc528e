/*
 * A dialog-styled screen for entering one redemption code, started for a result by launch and
 * always backed by a BoardPageManager exchanger. onCreate binds the field and buttons, then loads
 * codes, and the first loaded code is prefilled. Submitting hands the trimmed code to the
 * exchanger, which reports the outcome through onExchangeFinished. That sets result 1 on success,
 * and the launcher turns it into a boolean for its FinishCallback.
 */
package com.quanevan.tyty.common.activity.exchangeCode;

import a5.ClickGuard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;
import com.zhy.autolayout.AutoFrameLayout;

import upload.FinishCallback;
import l7.ExchangeCallback;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.LoginChecker;
import y9.FontUtils;

public class ExchangeCodeDialog_V3 extends BaseActivity implements ExchangeCallback {

    private EditText codeEdit;
    private AutoFrameLayout exchangeButton;

    private SuperExchangeBase exchanger;

    public static void launch(BaseActivity activity, Paper paper, eActiveOrigin activeOrigin, SuperExchangeBase.Parameter parameter, FinishCallback finishCallback) {
        // A second tap in quick succession returns here without starting anything.
        if (ClickGuard.isFastClick(activity.getDecorView2())) return;
        Intent intent = new Intent(activity, ExchangeCodeDialog_V3.class);
        intent.putExtra("paper", paper);
        // The "parameter" key is the one SuperExchangeBase.readIntentExtras reads back.
        intent.putExtra("parameter", parameter);
        intent.putExtra("activeOrigin", activeOrigin);
        // The result is routed through notifyFinish, so the caller sees only a success flag.
        activity.getResultHelper().startForResult(intent, (i, data) -> notifyFinish(finishCallback, i, data));
    }

    @Deprecated
    public static void launchLegacy(BaseActivity activity, Paper paper, eActiveOrigin activeOrigin, FinishCallback finishCallback) {
        // With a null parameter, the exchanger's getParameter returns null on this path.
        launch(activity, paper, activeOrigin, null, finishCallback);
    }

    private void submitCode() {
        String code = codeEdit.getEditableText().toString().trim();

        // Trimmed input that ends up empty shows a hint toast and sends no query.
        if (TextUtils.isEmpty(code)) {
            showToastSafelyRes(R.string.description_input_exchange_please_hint);
            return;
        }
        exchanger.queryCodeInfo(code);
    }

    private void bindViews() {
        codeEdit = (EditText) findViewTyped(R.id.redcode_edit);
        // The field gets a white rounded background whose 12 dp radius comes from the current
        // theme.
        FontUtils.setRoundBackground(codeEdit, ResourceUtils2.getColor(R.color.ls_color_white), AppConfig.appFlags.theme.getRadius().dp(12));
        exchangeButton = (AutoFrameLayout) findViewTyped(R.id.redcode_button);
    }

    private void bindListeners() {
        exchangeButton.setOnClickListener(this::onExchangeClick);
        // The close icon is looked up on the spot rather than kept in a field.
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }


    private void onExchangeClick(View view) {
        ClickTracker.onClick(view);
        if (LoginChecker.isLoggedIn()) {
            submitCode();
        }
    }

    private void onCloseClick(View view) {
        ClickTracker.onClick(view);
        finish();
    }

    // result code 1 is set by onExchangeFinished on success
    private static void notifyFinish(FinishCallback finishCallback, int resultCode, Intent intent) {
        // A null callback is skipped; any result code other than 1, a cancel included, is reported
        // as false.
        if (finishCallback == null) return;
        finishCallback.onFinish(resultCode == 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_code_exchange_v3);
        BoardPageManager bpm = new BoardPageManager(activity, this);
        bpm.readIntentExtras();
        exchanger = bpm;
        bindViews();
        bindListeners();
        loadData();
        // Skin locking comes after setup and loading.
        setSkinLocked(true);
    }

    @Override
    public void onCodesLoaded(CharSequence allLevelHint, int size) {
        // Only the first code is prefilled, and only when both the reported size and the list
        // itself are non-empty, so get(0) is never called on an empty list.
        if (size > 0 && exchanger.getCodes().size() > 0)
            codeEdit.setText(exchanger.getCodes().get(0));
    }

    @Override
    public void onLoadingChanged(int remainTaskCount) {

    }

    @Override
    public void onExchangeFinished(boolean success) {
        // Event 176 is posted on every finish; result 1 marks success for notifyFinish.
        AppConfig.AppFlags.eventBus.post(176, null);
        if (success) setResult(1);
        finish();
    }

    @Override
    public void setCodeText(String code, String hint) {
        codeEdit.setText(code);
        codeEdit.setHint(hint);
    }

    private void loadData() {
        exchanger.loadData();
    }
}
