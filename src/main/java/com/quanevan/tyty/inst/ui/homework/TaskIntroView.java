package com.quanevan.tyty.inst.ui.homework;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.tyty.inst.ui.homework.TaskDetailActivity_H.TaskDetailArgs;

import subview.ListItem;

/**
 * The intro tab of a task's detail: its title, its date range, its remark and the extra
 * information it was opened with, one line each; empty ones are left out.
 */
public class TaskIntroView extends ListItem {
    private final TaskDetailArgs args;

    public TaskIntroView(Activity activity, TaskDetailArgs args) {
        super(activity);
        this.args = args;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        addLine(layout, args.title);
        if (!TextUtils.isEmpty(args.startDate) && !TextUtils.isEmpty(args.endDate)) {
            addLine(layout, args.startDate + " - " + args.endDate);
        }
        addLine(layout, args.remark);
        addLine(layout, args.extraInfo);
        return layout;
    }

    private void addLine(LinearLayout layout, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView line = new TextView(activity);
        line.setText(text);
        layout.addView(line);
    }
}
