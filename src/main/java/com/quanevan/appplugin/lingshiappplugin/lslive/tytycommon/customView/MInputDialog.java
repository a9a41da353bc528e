/*
 * Shows an input dialog with an edit field, a title and accept and cancel buttons, built from the
 * constructor's values and the fluent setters. onCreate reads the title, hint, accept text, key
 * listener and emoji flag, so those setters only take effect if called before the dialog is
 * created. When accept is pressed, the text is checked for emptiness and length before the dialog
 * closes and the result is handed to MInputDialogListener. Cancel closes the dialog and then
 * notifies the optional MInputCancelListener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

public class MInputDialog extends CommonBaseDialog {
    Activity activity;
    String text;
    String title;
    String hint;
    String acceptBtnText;
    private KeyListener input;
    /**
     * Always this dialog itself, set in the constructor; dismissing through it goes to the
     * overridden dismiss() below.
     */
    Dialog dialog;
    EditText et;
    Button accept, cancel;
    private TextView titleTv;
    String inputContent;
    protected MInputDialogListener listener;
    private MInputCancelListener cancelListener;
    /**
     * Inclusive length bounds checked on accept; the constructor's mEms argument becomes the
     * maximum.
     */
    private int mMinEms = 0;
    protected int mMaxEms = 12;
    private boolean mEmptyable = false;
    private boolean mLimitable = true;
    private String mInputContentpromt = "";
    private boolean mSupportEmoje = true;
    private boolean isNoEnterAndNoTab = false;

    public interface MInputCancelListener {
        public void cancelClick();
    }

    public interface MInputDialogListener {
        public void OnAcceptClick(String input);
    }

    public MInputDialog(BaseActivity activity, String title, String text, String hint, int mEms, MInputDialogListener listener) {
        super(activity, AppResources.style.DiscoverDialog);
        this.activity = activity;
        this.dialog = this;
        this.hint = hint;
        this.title = title;
        // A null text becomes "" so that text.length() in onCreate never fails.
        if (text == null)
            this.text = "";
        else
            this.text = text;
        this.listener = listener;
        this.mMaxEms = mEms;
    }

    public MInputDialog(BaseActivity activity, String title, String text, String hint, MInputDialogListener listener) {
        this(activity, title, text, hint, 12, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setDefaultXmlThemeChangeable(true);
        super.onCreate(savedInstanceState);
        setContentView();
        // The window is stretched to the full real display size, not the area left after system
        // bars.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = dm.widthPixels;
        p.height = dm.heightPixels;
        getWindow().setAttributes(p);

        et = (EditText) findViewById(AppResources.id.dialog_input_edit);
        accept = (Button) findViewById(AppResources.id.dialog_input_accept);
        cancel = (Button) findViewById(AppResources.id.dialog_input_cancel);
        titleTv = (TextView) findViewById(AppResources.id.mdialog_title_tv);
        et.setHint(TextUtils.isEmpty(hint) ? "" : hint);
        if (!TextUtils.isEmpty(acceptBtnText))
            accept.setText(acceptBtnText);
        if (input != null)
            et.setKeyListener(input);
        // Pre-filled text is shown with the cursor placed after its last character.
        if (text.length() > 0) {
            et.setText(text);
            et.setSelection(text.length());
        }
        if (!mSupportEmoje)
            EditTextLengthLimit.disableEmoje(et);

        if (!TextUtils.isEmpty(title) && titleTv != null)
            titleTv.setText(title);

        // The accept button gets code 0 and the cancel button gets code 1; the listener is given
        // this dialog so it can call back in.
        accept.setOnClickListener(new InputDialogClickListener(this, 0));
        cancel.setOnClickListener(new InputDialogClickListener(this, 1));

        setCanceledOnTouchOutside(false);
    }

    // Entry point used by InputDialogClickListener for the cancel button
    public static void handleCancelClick(MInputDialog mInputDialog, View v) {
        mInputDialog.onCancelInput(v);
    }

    private void onCancelInput(View v) {
        // The dialog closes before the cancel listener runs, so the listener sees it already
        // dismissed.
        dialog.dismiss();

        if (cancelListener != null) {
            cancelListener.cancelClick();
        }
    }

    // Entry point used by InputDialogClickListener for the accept button
    public static void handleAcceptClick(MInputDialog mInputDialog, View v) {
        mInputDialog.onAcceptInput(v);
    }

    private void onAcceptInput(View v) {
        // Emptiness is tested on KidsUtils.getInput(et), but the length bounds below use the raw
        // field text, spaces included.
        if (!mEmptyable && isEmpty(KidsUtils.getInput(et))) {
            this.reminderEmptyAction();
        } else {
            // Passes when min <= length <= max, or whenever limits are off; with the default
            // 0..12, a 13-character entry fails and a toast names the maximum 12.
            if ((mMaxEms >= et.getText().length() && mMinEms <= et.getText().length()) || !mLimitable) {
                dialog.dismiss();
                // inputContent keeps the unstripped text, so getInput() can differ from what the
                // listener received.
                inputContent = et.getText().toString();
                String result = inputContent;
                if (isNoEnterAndNoTab) {
                    // Removes only \n and \r characters; other characters are passed through
                    // unchanged.
                    result = et.getText().toString().replaceAll("\n", "").replaceAll("\r", "");
                }
                listener.OnAcceptClick(result);
            } else {
                if (TextUtils.isEmpty(mInputContentpromt))
                    ToastUtils.toastShort(activity, String.format(SkinResourcesUtils.getString(AppResources.string.description_qkzz_enqs), mMaxEms));
                else
                    ToastUtils.toastShort(activity, mInputContentpromt);

            }
        }
    }

    public void reminderEmptyAction() {
        ToastUtils.toastShort(activity, SkinResourcesUtils.getString(AppResources.string.description_qsrnr));
    }

    /**
     * Stored for onCreate only; calling it after the dialog is created does not change the shown
     * title.
     */
    public MInputDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MInputDialog setKeyListener(KeyListener input) {
        this.input = input;
        return this;
    }

    public MInputDialog setEmptyable(boolean emptyable) {
        this.mEmptyable = emptyable;
        return this;
    }

    public MInputDialog setSurpportEmoje(boolean supportEmoje) {
        this.mSupportEmoje = supportEmoje;
        return this;
    }

    public MInputDialog setLimitable(boolean limitable) {
        this.mLimitable = limitable;
        return this;
    }

    public MInputDialog setInputMaxEms(int maxNum) {
        this.mMaxEms = maxNum;
        return this;
    }

    public MInputDialog setInputMinEms(int minNum) {
        this.mMinEms = minNum;
        return this;
    }

    public MInputDialog setAcceptText(String acceptText) {
        this.acceptBtnText = acceptText;
        return this;
    }

    public MInputDialog setInputTooLengthPromt(String promt) {
        this.mInputContentpromt = promt;
        return this;
    }

    public MInputDialog setIsNoEnterAndNoTab(boolean isNot) {
        this.isNoEnterAndNoTab = isNot;
        return this;
    }

    /**
     * Hides the soft keyboard from whichever view has focus before closing; if nothing has focus
     * it just closes.
     */
    @Override
    public void dismiss() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    public String getInput() {
        return inputContent;
    }

    /**
     * Only plain spaces are stripped, so "   " counts as empty but a string holding a tab does
     * not.
     */
    public boolean isEmpty(String check) {
        return check == null || check.length() == 0 || check.replace(" ", "").length() == 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes through dismiss() without calling cancelListener; every other key returns
        // false without reaching the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    public void setContentView() {
        // The layout is chosen once, from the orientation at creation time.
        if (UIUtils.isPortrait(getActivity()))
            setContentView(AppResources.layout.dialog_input_portrait);
        else
            setContentView(AppResources.layout.dialog_input);
    }

    public void setCancelListener(MInputCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
