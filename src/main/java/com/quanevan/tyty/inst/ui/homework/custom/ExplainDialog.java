package com.quanevan.tyty.inst.ui.homework.custom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tracking.ClickTracker;

/**
 * Asks how to explain a question: sections (a title and a row of buttons, each an icon over its
 * word), one per way of making the explanation. A button closes the dialog and runs its action.
 */
public class ExplainDialog {

    /** One way of explaining: its title and its buttons. */
    public class Section {
        private final LinearLayout buttons;

        Section(LinearLayout buttons) {
            this.buttons = buttons;
        }

        public Section addButton(int textRes, int iconRes, View.OnClickListener listener) {
            TextView button = new TextView(activity);
            button.setText(textRes);
            button.setGravity(Gravity.CENTER);
            button.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
            button.setOnClickListener(v -> {
                ClickTracker.onClick(v);
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return this;
        }
    }

    private final Activity activity;
    private final Dialog dialog;
    private final LinearLayout root;

    public ExplainDialog(Activity activity) {
        this.activity = activity;
        this.dialog = new Dialog(activity);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        dialog.setContentView(root);
    }

    /** A dialog of the given width in pixels. */
    public ExplainDialog(Activity activity, int width) {
        this(activity);
        root.setMinimumWidth(width);
    }

    public void setDialogTitle(String title) {
        dialog.setTitle(title);
    }

    public Section addSection(int titleRes) {
        TextView title = new TextView(activity);
        title.setText(titleRes);
        root.addView(title);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Section(buttons);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
