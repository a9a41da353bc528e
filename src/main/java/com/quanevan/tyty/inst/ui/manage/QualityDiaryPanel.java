package com.quanevan.tyty.inst.ui.manage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;
import subview.GrowthDiarySubview;
import subview.ListItem;

/**
 * The growth diary of a quality-discipline subject, whose screen has no title bar: the diary's
 * title over the user's classroom evaluations (the lecture remarks by date, as GrowthDiarySubview
 * shows them).
 */
public class QualityDiaryPanel extends ListItem {
    private final BaseActivity baseActivity;

    public QualityDiaryPanel(BaseActivity activity) {
        super(activity);
        this.baseActivity = activity;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(activity);
        titleView.setText(ResourceUtils2.getString(R.string.description_wdczrj));
        root.addView(titleView);
        FrameLayout content = new FrameLayout(activity);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        new GrowthDiarySubview(baseActivity, true).attachTo(content);
        return root;
    }
}
