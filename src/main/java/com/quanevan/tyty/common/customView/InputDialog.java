package com.quanevan.tyty.common.customView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.tyty.common.R;

import density.DensityUtils;
import dialog.ConfirmDialog2;
import resources.ResourceUtils2;
import toast.ToastUtils;

/**
 * A dialog with one text field: a title, the field (its starting text and hint) and a cancel and
 * a confirm button. Confirm hands the text to the callback and closes the dialog (unless
 * auto-dismiss is off), as long as the text keeps to the length limits; text outside them stays,
 * and a toast says why (the tip, when one is set). Cancel closes it and tells the cancel listener.
 */
public class InputDialog extends Dialog {

    /** Told the text confirmed. */
    public interface SearchCallback {
        void onInput(String text);
    }

    /** Told that the dialog was closed with its cancel button. */
    public interface OnCancelListener {
        void onCancel();
    }

    private final Context context;
    private final SearchCallback callback;
    private final LinearLayout panel;
    private final TextView titleView;
    private final EditText editText;
    private final TextView cancelButton;
    private OnCancelListener cancelListener;
    private int maxLength;
    private int minLength;
    private String tip;
    private boolean autoDismiss = true;

    public InputDialog(Context context, String title, String text, String hint, SearchCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = DensityUtils.scale(30);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.scale(16));
        panel.setBackground(background);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 0, 0, DensityUtils.scale(12));
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        panel.addView(titleView);

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint(hint);
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
        panel.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, padding / 2, 0, 0);
        cancelButton = ConfirmDialog2.addButton(context, buttons, ResourceUtils2.getColor(R.color.ls_color_theme));
        TextView confirmButton = ConfirmDialog2.addButton(context, buttons, Color.WHITE);
        confirmButton.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        cancelButton.setText(ResourceUtils2.getString(R.string.button_q_xiao));
        confirmButton.setText(ResourceUtils2.getString(R.string.button_q_ding));
        cancelButton.setOnClickListener(v -> onCancelClicked());
        confirmButton.setOnClickListener(v -> onConfirmClicked());
        panel.addView(buttons);

        setContentView(panel);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Puts a view of a subclass right under the text field. */
    protected void addUnderInput(View view) {
        panel.addView(view, panel.indexOfChild(editText) + 1);
    }

    private void onCancelClicked() {
        dismiss();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    private void onConfirmClicked() {
        String text = editText.getText().toString();
        if (maxLength > 0 && text.length() > maxLength) {
            ToastUtils.show(context, TextUtils.isEmpty(tip) ? String.format(ResourceUtils2.getString(R.string.description_qkzz_enqs), maxLength) : tip);
            return;
        }
        if (text.length() < minLength) {
            ToastUtils.show(context, TextUtils.isEmpty(tip) ? ResourceUtils2.getString(R.string.description_qsrnr) : tip);
            return;
        }
        if (autoDismiss) {
            dismiss();
        }
        if (callback != null) {
            callback.onInput(text);
        }
    }

    /** The most characters confirm takes. */
    public InputDialog setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    /** The fewest characters confirm takes. */
    public InputDialog setMinLength(int minLength) {
        this.minLength = minLength;
        return this;
    }

    /** The toast shown when the text breaks a length limit. */
    public InputDialog setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public InputDialog setHint(String hint) {
        editText.setHint(hint);
        return this;
    }

    public InputDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public InputDialog setText(String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        return this;
    }

    /** Off: confirm leaves the dialog open, and the callback closes it. */
    public InputDialog setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public InputDialog setCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public InputDialog setCancelVisible(boolean visible) {
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public InputDialog setInputType(int inputType) {
        editText.setInputType(inputType);
        return this;
    }

    public InputDialog setKeyListener(KeyListener keyListener) {
        editText.setKeyListener(keyListener);
        return this;
    }

    public InputDialog setSingleLine(boolean singleLine) {
        editText.setSingleLine(singleLine);
        return this;
    }

    public InputDialog setMultiLine(boolean multiLine) {
        if (multiLine) {
            editText.setSingleLine(false);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        } else {
            editText.setSingleLine(true);
        }
        return this;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }
}
