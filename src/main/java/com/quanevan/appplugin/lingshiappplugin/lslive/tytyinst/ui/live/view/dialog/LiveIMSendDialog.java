/*
 * Full-screen input dialog for typing and sending a chat message in the live room. Hint and button
 * text can be set at any time: they are kept in fields and applied in onCreate, or written
 * straight to the views once those exist. Showing the dialog focuses the input and forces the soft
 * keyboard up. Send hands non-empty text to the registered onClickSendListener, clears the input,
 * hides the keyboard and dismisses, while empty input only shows a toast.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassColorType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CommonBaseDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

/***
 * 直播间文字输入弹窗
 */

public class LiveIMSendDialog extends CommonBaseDialog {

    private EditText mEditText;
    private TextView mSendView;
    private onClickSendListener mOnclickSendListener;
    private String mEditHint;
    private String mButtonName;
    private InputMethodManager mInputMethodManager;


    public LiveIMSendDialog(BaseActivity activity, eClassColorType colorType) {
        super(activity, AppResources.style.dialog_background_style);
        // The cartoon colour type switches the dialog to the live skin setting; every other type
        // keeps the default skin.
        if (colorType == eClassColorType.cartoon) {
            setSkinSetting(SkinSetting.getLiveSetting());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.layout.dialog_live_im_send_msg);
        UIUtils.dialogFullScreen(this);

        // Tapping this container closes the dialog without sending anything.
        findView(AppResources.id.live_im_send_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mEditText = findView(AppResources.id.live_im_inputmsg_et);
        // This flag stops the keyboard from replacing the dialog with an extracted full-screen
        // editor, as it can in landscape.
        mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        if (getWindow() != null) {
            // STATE_VISIBLE asks for the keyboard when the window gains focus, and ADJUST_RESIZE
            // shrinks the window so the input row stays above the keyboard.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mSendView = findView(AppResources.id.live_im_sendmsg_tv);
        mSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(mEditText);
            }
        });

        // When the simulator flag is set, only the cursor is hidden; typing and sending work as
        // usual.
        if (Global.var.isSimulator) {
            mEditText.setCursorVisible(false);
        }

        // Values given to the setters before onCreate are applied here. Empty or null values leave
        // the layout's own hint and label.
        if (!TextUtils.isEmpty(mEditHint)) {
            mEditText.setHint(mEditHint);
        }
        if (!TextUtils.isEmpty(mButtonName)) {
            mSendView.setText(mButtonName);
        }
    }


    private void sendMessage(EditText editText) {
        // With no listener registered, send does nothing at all: no empty check, and the text
        // stays in place.
        if (mOnclickSendListener != null) {

            if (editText.getText() == null || editText.getText().length() <= 0) {
                ToastUtils.makeText(getContext(), AppResources.string.description_bnwk, Toast.LENGTH_SHORT).show();
            } else {
                // Appending "" turns the Editable into a String. The callback passed along does
                // nothing, and the dialog clears and closes right after this call without waiting
                // for any outcome.
                mOnclickSendListener.onClickSend(editText.getText() + "", new sendCallback() {
                    @Override
                    public void onSuccess() {

                    }
                });
                editText.setText("");
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                dismiss();
            }
        }

    }

    public void setButtonName(String name) {
        mButtonName = name;
        if (mSendView != null) {
            mSendView.setText(mButtonName);
        }
    }

    public void setEditHint(String hint) {
        mEditHint = hint;
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    public void setOnClickSendListener(onClickSendListener onClickSendListener) {
        mOnclickSendListener = onClickSendListener;
    }

    @Override
    public void show() {
        // On the first show, Dialog.show() runs onCreate, so the input exists by the time the
        // focus steps below run. The input method manager is looked up once and then cached.
        super.show();
        if (mEditText != null) {
            mEditText.setFocusable(true);
            mEditText.requestFocus();
            if (mInputMethodManager == null) {
                mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (mInputMethodManager != null) {
                mInputMethodManager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    public interface onClickSendListener {
        void onClickSend(String data, sendCallback callback);
    }

    public interface sendCallback {
        void onSuccess();
    }
}
