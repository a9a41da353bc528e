package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

import res.ResourceUtils2;

/**
 * Explains the two video qualities. Unless it only shows the tip, it offers standard and HD (each
 * closes the dialog) and a "don't show again" box; a tip-only dialog has a single close button.
 */
public class ResolutionTipDialog {

    public interface OnResolutionSelectListener {
        void onSelectSd();

        void onSelectHd();
    }

    private final Dialog dialog;
    private final TextView titleText;
    private final TextView subTitleText;
    private final TextView descriptionText;
    private final CheckBox notShowAgainBox;
    private OnResolutionSelectListener listener;

    public ResolutionTipDialog(Activity activity, boolean tipOnly) {
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        titleText = new TextView(activity);
        subTitleText = new TextView(activity);
        descriptionText = new TextView(activity);
        root.addView(titleText);
        root.addView(subTitleText);
        root.addView(descriptionText);
        notShowAgainBox = new CheckBox(activity);
        notShowAgainBox.setText(ResourceUtils2.getString(R.string.description_resolution_not_show_again));
        if (tipOnly) {
            root.addView(button(activity, R.string.button_q_ding, () -> { }));
        } else {
            LinearLayout buttons = new LinearLayout(activity);
            buttons.addView(button(activity, R.string.button_schedule_sd, () -> {
                if (listener != null)
                    listener.onSelectSd();
            }));
            buttons.addView(button(activity, R.string.button_schedule_hd, () -> {
                if (listener != null)
                    listener.onSelectHd();
            }));
            root.addView(buttons);
            root.addView(notShowAgainBox);
        }
        dialog.setContentView(root);
    }

    private Button button(Activity activity, int textRes, Runnable action) {
        Button button = new Button(activity);
        button.setText(ResourceUtils2.getString(textRes));
        button.setOnClickListener(v -> {
            dialog.dismiss();
            action.run();
        });
        return button;
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        subTitleText.setText(subTitle);
    }

    public void setDescription(CharSequence description) {
        descriptionText.setText(description);
    }

    public void setNotShowAgain(boolean notShowAgain) {
        notShowAgainBox.setChecked(notShowAgain);
    }

    public void setOnNotShowAgainChanged(CompoundButton.OnCheckedChangeListener listener) {
        notShowAgainBox.setOnCheckedChangeListener(listener);
    }

    public void setOnResolutionSelectListener(OnResolutionSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
