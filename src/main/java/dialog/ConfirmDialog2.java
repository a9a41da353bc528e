package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.R;

import density.DensityUtils;
import resources.ResourceUtils2;

/**
 * The app's confirm dialog: a title, a message and a row of buttons (a negative one on the left,
 * a positive one on the right), with optional parts shown only when set: an extra text under the
 * message, a choice between options, a text input and a "not again" check box. A button click
 * calls its listener with the button and then dismisses the dialog, unless auto-dismiss is off.
 */
public class ConfirmDialog2 {

    /**
     * Told which button was clicked.
     */
    public interface OnViewClickListener {
        void onClick(View view);
    }

    public interface OnButtonClickListener extends OnViewClickListener {
    }

    /**
     * Told that the positive button was clicked.
     */
    public interface OnConfirmListener {
        void onClick();
    }

    /**
     * Told the index of the option the user picked.
     */
    public interface OnOptionSelectedListener {
        void onSelected(int index);
    }

    private final Dialog dialog;
    private final LinearLayout panel;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView extraView;
    private final RadioGroup optionGroup;
    private final EditText editText;
    private final CheckBox checkBox;
    private final TextView negativeButton;
    private final TextView positiveButton;
    private OnViewClickListener negativeListener;
    private OnViewClickListener positiveListener;
    private OnOptionSelectedListener optionListener;
    private boolean autoDismiss = true;
    private int width;

    public ConfirmDialog2(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DensityUtils.scale(30);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.scale(16));
        panel.setBackground(background);

        titleView = addText(context, 20, Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        messageView = addText(context, 16, Color.parseColor("#666666"));
        messageView.setGravity(Gravity.CENTER);
        extraView = addText(context, 14, Color.parseColor("#999999"));

        optionGroup = new RadioGroup(context);
        optionGroup.setVisibility(View.GONE);
        optionGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (optionListener != null && checkedId != -1) {
                optionListener.onSelected(getSelectedIndex());
            }
        });
        panel.addView(optionGroup);

        editText = new EditText(context);
        editText.setVisibility(View.GONE);
        panel.addView(editText);

        checkBox = new CheckBox(context);
        checkBox.setVisibility(View.GONE);
        panel.addView(checkBox);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, padding / 2, 0, 0);
        negativeButton = addButton(context, buttons, ResourceUtils2.getColor(R.color.ls_color_theme));
        positiveButton = addButton(context, buttons, Color.WHITE);
        positiveButton.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        negativeButton.setText(android.R.string.cancel);
        positiveButton.setText(android.R.string.ok);
        negativeButton.setOnClickListener(v -> onButton(negativeListener, v));
        positiveButton.setOnClickListener(v -> onButton(positiveListener, v));
        panel.addView(buttons);

        dialog.setContentView(panel);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public Context getContext() {
        return dialog.getContext();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public ConfirmDialog2 setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ConfirmDialog2 setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
        return this;
    }

    public ConfirmDialog2 setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    private TextView addText(Context context, int sizeDp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTextColor(color);
        view.setPadding(0, 0, 0, DensityUtils.scale(12));
        view.setVisibility(View.GONE);
        panel.addView(view);
        return view;
    }

    /** A button that takes an equal share of the dialog's button row (the other dialogs' rows too). */
    public static TextView addButton(Context context, LinearLayout row, int textColor) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        int pad = DensityUtils.scale(12);
        button.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lp.setMargins(pad / 2, 0, pad / 2, 0);
        row.addView(button, lp);
        return button;
    }

    private void onButton(OnViewClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        if (autoDismiss) {
            dismiss();
        }
    }

    private static CharSequence text(int stringRes) {
        return ResourceUtils2.getString(stringRes);
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void show() {
        dialog.show();
        if (width > 0 && dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = width;
            dialog.getWindow().setAttributes(lp);
        }
    }

    // ---- factories ----

    public static ConfirmDialog2 create(Context context) {
        return new ConfirmDialog2(context);
    }

    public ConfirmDialog2 create() {
        return this;
    }

    /**
     * A dialog with a title, a message and both buttons; the cancel button only closes it.
     */
    public static ConfirmDialog2 showConfirm(Context context, CharSequence title, CharSequence message, CharSequence cancelText,
                                             OnViewClickListener onCancel, CharSequence confirmText, OnViewClickListener onConfirm) {
        ConfirmDialog2 dialog = new ConfirmDialog2(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButton(cancelText, onCancel);
        dialog.setPositiveButton(confirmText, onConfirm);
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog2 showConfirm(Context context, CharSequence title, CharSequence message, CharSequence cancelText,
                                             CharSequence confirmText, OnViewClickListener onConfirm) {
        return showConfirm(context, title, message, cancelText, null, confirmText, onConfirm);
    }

    public static ConfirmDialog2 showConfirm(Context context, CharSequence title, CharSequence message, CharSequence confirmText,
                                             OnViewClickListener onConfirm) {
        return showConfirm(context, title, message, text(R.string.button_q_xiao), null, confirmText, onConfirm);
    }

    /**
     * A dialog with a title, a message and a single button.
     */
    public static ConfirmDialog2 showMessage(Context context, CharSequence title, CharSequence message, CharSequence buttonText,
                                             OnViewClickListener onClick) {
        ConfirmDialog2 dialog = new ConfirmDialog2(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setSingleButton(buttonText, onClick);
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog2 showMessage(Context context, CharSequence message, CharSequence buttonText, OnConfirmListener onClick) {
        return showMessage(context, null, message, buttonText, onClick == null ? null : v -> onClick.onClick());
    }

    /**
     * The message resource with a single OK button.
     */
    public static ConfirmDialog2 showMessage(Context context, int messageRes) {
        return showMessage(context, null, text(messageRes), text(R.string.button_q_ding), null);
    }

    /**
     * Asks whether to leave; confirming finishes the activity.
     */
    public static ConfirmDialog2 showExitConfirm(Activity activity, CharSequence message) {
        return showConfirm(activity, text(R.string.title_t_shi), message, text(R.string.button_q_xiao), null,
                text(R.string.button_q_ding), v -> activity.finish());
    }

    // ---- title and message ----

    public ConfirmDialog2 setTitle(CharSequence title) {
        show(titleView, title);
        return this;
    }

    public ConfirmDialog2 setTitle(int titleRes) {
        return setTitle(text(titleRes));
    }

    /** Shows or hides the title (View.VISIBLE, GONE ...). */
    public ConfirmDialog2 setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
        return this;
    }

    public ConfirmDialog2 setTitleColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    public ConfirmDialog2 setMessage(CharSequence message) {
        show(messageView, message);
        return this;
    }

    public ConfirmDialog2 setMessage(int messageRes) {
        return setMessage(text(messageRes));
    }

    public TextView getMessageView() {
        return messageView;
    }

    public ConfirmDialog2 setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
        return this;
    }

    public ConfirmDialog2 setMessageColor(int color) {
        messageView.setTextColor(color);
        return this;
    }

    public ConfirmDialog2 setMaxLines(int lines) {
        messageView.setMaxLines(lines);
        return this;
    }

    /**
     * The message text size from a dimension resource in design pixels.
     */
    public ConfirmDialog2 setTextSizeRes(int dimenRes) {
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.scale(getContext().getResources().getDimensionPixelSize(dimenRes)));
        return this;
    }

    // ---- extra text ----

    public ConfirmDialog2 setExtraText(CharSequence text) {
        show(extraView, text);
        return this;
    }

    public ConfirmDialog2 setDescriptionGravity(int gravity) {
        extraView.setGravity(gravity);
        return this;
    }

    /**
     * Gravity of the extra text, and whether the message takes the same gravity.
     */
    public ConfirmDialog2 setExtraGravity(int gravity, boolean alsoMessage) {
        extraView.setGravity(gravity);
        if (alsoMessage) {
            messageView.setGravity(gravity);
        }
        return this;
    }

    /**
     * 1 shows the extra text under the message, 0 the message alone.
     */
    public ConfirmDialog2 setContentMode(int mode) {
        extraView.setVisibility(mode == 1 && !TextUtils.isEmpty(extraView.getText()) ? View.VISIBLE : View.GONE);
        return this;
    }

    // ---- buttons ----

    public ConfirmDialog2 setPositiveButton(CharSequence text, OnViewClickListener listener) {
        positiveButton.setText(text);
        positiveListener = listener;
        return this;
    }

    public ConfirmDialog2 setPositiveButton(int textRes, OnViewClickListener listener) {
        return setPositiveButton(text(textRes), listener);
    }

    public ConfirmDialog2 setPositiveButton(CharSequence text) {
        positiveButton.setText(text);
        return this;
    }

    public ConfirmDialog2 setConfirmText(int textRes) {
        return setPositiveButton(text(textRes));
    }

    public ConfirmDialog2 setNeutralButton(int textRes, OnViewClickListener listener) {
        return setSingleButton(text(textRes), listener);
    }

    public ConfirmDialog2 setOnConfirmListener(OnConfirmListener listener) {
        positiveListener = listener == null ? null : v -> listener.onClick();
        return this;
    }

    public ConfirmDialog2 setNegativeButton(CharSequence text, OnViewClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
        negativeListener = listener;
        return this;
    }

    public ConfirmDialog2 setNegativeButton(int textRes, OnViewClickListener listener) {
        return setNegativeButton(text(textRes), listener);
    }

    public ConfirmDialog2 setNegativeButton(CharSequence text) {
        return setNegativeButton(text, null);
    }

    public ConfirmDialog2 setNegativeButton(int textRes) {
        return setNegativeButton(text(textRes), null);
    }

    /**
     * Only the positive button, with this text and listener.
     */
    public ConfirmDialog2 setSingleButton(CharSequence text, OnViewClickListener listener) {
        setPositiveButton(text, listener);
        negativeButton.setVisibility(View.GONE);
        return this;
    }

    /**
     * Only the positive button, with its own background.
     */
    public ConfirmDialog2 setSingleButton(CharSequence text, int backgroundRes, OnViewClickListener listener) {
        setSingleButton(text, listener);
        return setConfirmBackground(backgroundRes);
    }

    /**
     * Whether only the positive button is shown.
     */
    public ConfirmDialog2 setSingleButton(boolean single) {
        negativeButton.setVisibility(single ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog2 setCancelVisible(boolean visible) {
        return setSingleButton(!visible);
    }

    public ConfirmDialog2 setConfirmEnabled(boolean enabled) {
        positiveButton.setEnabled(enabled);
        positiveButton.setAlpha(enabled ? 1f : 0.5f);
        return this;
    }

    public ConfirmDialog2 setConfirmBackground(int backgroundRes) {
        positiveButton.setBackground(ResourceUtils2.getDrawable(backgroundRes));
        return this;
    }

    public ConfirmDialog2 setBackgroundRes(int backgroundRes) {
        panel.setBackground(ResourceUtils2.getDrawable(backgroundRes));
        return this;
    }

    /**
     * Whether a button click also closes the dialog; on by default.
     */
    public ConfirmDialog2 setAutoDismiss(boolean dismiss) {
        autoDismiss = dismiss;
        return this;
    }

    // ---- cancelling and size ----

    public ConfirmDialog2 setCancelOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * The dialog width in pixels.
     */
    public ConfirmDialog2 setDialogWidth(int widthPx) {
        width = widthPx;
        return this;
    }

    /**
     * The dialog width in design pixels.
     */
    public ConfirmDialog2 setWidth(int widthDesign) {
        return setDialogWidth(DensityUtils.scaleWidth(widthDesign));
    }

    // ---- options ----

    /**
     * Offers a choice between the given options; the first is selected.
     */
    /** A layout of the caller's shown under the message, above the buttons. */
    public ConfirmDialog2 setCustomLayoutRes(int layoutRes) {
        View custom = View.inflate(panel.getContext(), layoutRes, null);
        panel.addView(custom, panel.getChildCount() - 1);
        return this;
    }

    public ConfirmDialog2 setOptions(CharSequence... options) {
        optionGroup.removeAllViews();
        for (int i = 0; i < options.length; i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setText(options[i]);
            optionGroup.addView(button);
        }
        optionGroup.setVisibility(options.length > 0 ? View.VISIBLE : View.GONE);
        setSelectedIndex(0);
        return this;
    }

    /**
     * A line under each option, in order.
     */
    public ConfirmDialog2 setOptionDescriptions(CharSequence... descriptions) {
        for (int i = 0; i < descriptions.length && i < optionGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) optionGroup.getChildAt(i);
            CharSequence label = button.getText();
            button.setText(TextUtils.concat(label, "\n", descriptions[i]));
        }
        return this;
    }

    public ConfirmDialog2 setSelectedIndex(int index) {
        if (index >= 0 && index < optionGroup.getChildCount()) {
            optionGroup.check(optionGroup.getChildAt(index).getId());
        }
        return this;
    }

    /**
     * The index of the selected option, or -1.
     */
    public int getSelectedIndex() {
        return optionGroup.indexOfChild(optionGroup.findViewById(optionGroup.getCheckedRadioButtonId()));
    }

    public ConfirmDialog2 setOnOptionSelected(OnOptionSelectedListener listener) {
        optionListener = listener;
        return this;
    }

    // ---- input ----

    /**
     * The text input, shown once asked for.
     */
    public EditText getEditText() {
        editText.setVisibility(View.VISIBLE);
        return editText;
    }

    public ConfirmDialog2 setInputText(CharSequence text) {
        getEditText().setText(text);
        return this;
    }

    public ConfirmDialog2 setMaxLength(int length) {
        getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        return this;
    }

    // ---- "not again" check box ----

    public ConfirmDialog2 setCheckText(CharSequence text) {
        checkBox.setText(text);
        checkBox.setVisibility(View.VISIBLE);
        return this;
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

}
