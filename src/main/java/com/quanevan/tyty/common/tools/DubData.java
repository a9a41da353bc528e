package com.quanevan.tyty.common.tools;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanevan.service.user.model.SCampus;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.tyty.common.R;

import java.util.List;

import resource.ResourceUtils2;

/**
 * The subject-switch popup: each campus's title over its subjects, the current subject (the
 * tracker's) marked. Tapping a subject tells the listener which one it was and closes the popup.
 */
public class DubData extends PopupWindow {

    /** A picked subject: the campus and the subject's position among its courses. */
    public static class Selection {
        public final SCampus campus;
        public final int index;

        public Selection(SCampus campus, int index) {
            this.campus = campus;
            this.index = index;
        }
    }

    public interface OnSelectListener {
        void onSelect(Selection selection);
    }

    private OnSelectListener listener;

    public DubData(Activity activity, List<SCampus> campuses) {
        super(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        SSubject current = SubjectTracker.getInstance().getCurrentSubject();
        for (SCampus campus : campuses) {
            if (campus.title != null) {
                list.addView(row(activity, campus.title, R.color.ls_color_gray));
            }
            if (campus.courses == null) continue;
            for (int i = 0; i < campus.courses.size(); i++) {
                SSubject subject = campus.courses.get(i);
                boolean isCurrent = current != null && current.instId != null && current.instId.equals(subject.instId);
                TextView item = row(activity, subject.courseName, isCurrent ? R.color.ls_color_theme : R.color.ls_color_black);
                final Selection selection = new Selection(campus, i);
                item.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) listener.onSelect(selection);
                });
                list.addView(item);
            }
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_white));
        scroll.addView(list);
        setContentView(scroll);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private static TextView row(Activity activity, String text, int colorRes) {
        TextView view = new TextView(activity);
        int pad = activity.getResources().getDimensionPixelSize(R.dimen.list_cell_item_margin);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setText(text);
        view.setTextColor(ResourceUtils2.getColor(colorRes));
        return view;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
