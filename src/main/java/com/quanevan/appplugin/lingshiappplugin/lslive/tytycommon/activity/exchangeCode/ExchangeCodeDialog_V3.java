/*
 * Shows a dialog-style activity where the user types or accepts an exchange code to unlock
 * content. The static enter method puts the service parameters, Paper, Parameter and origin into
 * the intent and starts this activity for a result. onCreate builds an LSExchangeBase controller,
 * which reads those extras and loads the codes on offer. The controller reports back through the
 * iExchangeViewChangeListener methods here, which fill the edit box and close the dialog on
 * success. The caller's listener finally receives true or false, depending on the result code.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.AntiShakeUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.OnClickUntils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

public class ExchangeCodeDialog_V3 extends BaseActivity implements iExchangeViewChangeListener {

    private EditText codeEdit;
    private AutoFrameLayout confirmBtn;

    /**
     * Created in onCreate as an LSExchangeBase; it makes every service call and drives this view
     * only through the listener callbacks below.
     */
    private SuperExchangeBase mExchangeController;
    private int lastSelectIndex;

    /**
     * Passes a null Parameter extra, so only the service parameters, Paper and origin reach the
     * controller.
     */
    @Deprecated
    public static void enter(BaseActivity activity, ServiceParam serviceParam, Paper paper,eActiveOrigin activeOrigin, iAsyncCallListener asyncListener) {
        enter(activity, serviceParam, paper,activeOrigin, null, asyncListener);
    }

    public static void enter(final BaseActivity activity, ServiceParam serviceParam, Paper paper,eActiveOrigin activeOrigin, SuperExchangeBase.Parameter parameter, final iAsyncCallListener asyncListener) {
        // When AntiShakeUtils reports the click on the decor view as invalid, nothing starts and
        // the listener is never called.
        if (AntiShakeUtils.isInvalidClick(activity.getDecorView())) {
            return;
        }
        Intent intent = new Intent(activity, ExchangeCodeDialog_V3.class);
        intent.putExtra(SuperExchangeBase.kServiceParam, serviceParam);
        intent.putExtra(SuperExchangeBase.kPaper, paper);
        intent.putExtra(SuperExchangeBase.kParameter, parameter);
        intent.putExtra(SuperExchangeBase.kActiveOrigin, activeOrigin);
        // The lambda runs when this activity finishes and hands the result code to
        // handleEnterResult.
        activity.getActivityForResult().startActivityForResult(intent, (resCode, data) -> handleEnterResult(asyncListener, resCode, data));
    }

    /**
     * 处理进入结果
     *
     * @param asyncListener asyncListener
     * @param resCode       resCode
     * @param data          data
     */
    public static void handleEnterResult(iAsyncCallListener asyncListener, int resCode, Intent data) {
        // A null listener simply drops the result.
        if (asyncListener == null) {
            return;
        }

        // Reports true only for RESULT_OK, which onExchangeSuccess sets only when
        // haveClassicReader is true; closing with the X or without a classic reader reports false.
        asyncListener.onFinish(resCode == Activity.RESULT_OK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.dialog_code_exchange_v3);
        // Order matters: the controller must read the intent extras before getActiveCodeInfo uses
        // them, and init must find codeEdit before the async reply calls setCodeEdit or
        // setNotifyMessage.
        mExchangeController = new LSExchangeBase(mThisActivity, this);
        mExchangeController.initIntentParameter();
        init();
        initListener();
        getActiveCodeInfo();
    }

    private void init() {
        codeEdit = (EditText) findView(AppResources.id.redcode_edit);
        // Gives the edit box a white shape background, passing 12 scaled through Global.var.scale
        // for the current screen.
        UIUtils.setShapeBg(codeEdit, SkinResourcesUtils.getColor(AppResources.color.ls_color_white), Global.var.scale.size().scaleX(12));
        confirmBtn = (AutoFrameLayout) findView(AppResources.id.redcode_button);
    }

    private void initListener() {

        confirmBtn.setOnClickListener(v->{
            // Extra click gate; exchangeCode runs only when OnClickUntils.isDispatchClick allows
            // it.
            if(OnClickUntils.isDispatchClick()){
                exchangeCode();
            }
        });
        // Finishes without setting a result, so the enter listener receives false.
        findViewById(AppResources.id.iv_close).setOnClickListener(v -> finish());
    }

    private void getActiveCodeInfo() {
        mExchangeController.getActiveCodeInfo();
    }

    private void exchangeCode() {
        // The text is trimmed, so input made only of spaces counts as empty and shows the hint
        // toast instead of calling the service.
        String exchangeCode = codeEdit.getEditableText().toString().trim();
        if (TextUtils.isEmpty(exchangeCode)) {
            toastShort(AppResources.string.description_input_exchange_please_hint);
            return;
        }

        // Once codes have loaded, the controller forwards this to the child controller chosen for
        // the book type.
        mExchangeController.checkActiveCodeInfo(exchangeCode);
    }

    @Override
    public void onExchangeSuccess(boolean haveClassicReader) {
        // Message 176 is sent on every successful exchange, before the result is decided.
        Global.common.messageHandler.sendMessage(176);
        if (haveClassicReader) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public void setCodeEdit(String exchangeCode, String hint) {
        codeEdit.setText(exchangeCode);
        codeEdit.setHint(hint);
    }

    @Override
    public void setNotifyMessage(CharSequence notifyMessage, int codeCount) {
        // The notify text itself is not shown; when codes exist, the box is set to the
        // controller's first title, e.g. codes ["A1","B2"] with count 2 put "A1" in the box.
        if (codeCount > 0 && mExchangeController.getTitles().size() > 0) {
            codeEdit.setText(mExchangeController.getTitles().get(0));

        }
    }

    @Override
    public void setBackground(int drawableResId) {
    }
}
