package com.quanevan.tyty.inst.ui.homework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.service.social.model.SShareAssignment;
import com.quanevan.tyty.inst.R;

import density.DensityUtils;
import resources.ResourceUtils2;
import utils.DateFormatUtils;

/**
 * The clock-in task's details: its title, its period with the number of days, and its
 * description when it has one; the close button dismisses it.
 */
public class AssignmentDetailDialog extends Dialog {

    public AssignmentDetailDialog(Context context, SShareAssignment assignment) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = DensityUtils.scale(30);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.scale(16));
        panel.setBackground(background);

        panel.addView(line(context, assignment.title, 20));
        panel.addView(line(context, DateFormatUtils.formatDateRange(assignment.startDateTime, assignment.endDateTime)
                + " (" + assignment.totalDays + ResourceUtils2.getString(R.string.description_tian) + ")", 16));
        if (!TextUtils.isEmpty(assignment.desc)) {
            panel.addView(line(context, assignment.desc, 16));
        }
        TextView close = line(context, ResourceUtils2.getString(R.string.button_g_bi), 18);
        close.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        close.setOnClickListener(v -> dismiss());
        panel.addView(close);

        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(DensityUtils.scale(600), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView line(Context context, String text, int textSizeDp) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 0, 0, DensityUtils.scale(12));
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }
}
