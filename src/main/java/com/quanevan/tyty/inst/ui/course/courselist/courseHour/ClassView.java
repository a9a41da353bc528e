/*
 * Tile showing the groups in courseArgu. It shows the first group's title, plus a count when there
 * are several, or an add entry when there are none and the user can manage classes.
 */
package com.quanevan.tyty.inst.ui.course.courselist.courseHour;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import state.AppState;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import tracker.ClickTracker;

import resources.ResourceUtils2;

public class ClassView extends BaseCommodityView {

    private TextView nameText;
    private TextView countText;
    private AutoLinearLayout infoLayout, addLayout;


    public ClassView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_course_class;
    }

    @Override
    protected void refreshView() {
        // Users without class management get black text in place of the layout's colors.
        if (!AppState.canManageClasses()) {
            nameText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
            countText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
        }
        // Needs courseArgu to be non-null. The card assigns it before adding the tile, and the
        // tile refreshes on attachment.
        if (courseArgu.groups == null || courseArgu.groups.isEmpty()) {
            // Without management rights, an empty group list shows a fixed label and returns
            // early, leaving the add and info layouts as inflated.
            if (!AppState.canManageClasses()) {
                nameText.setText(ResourceUtils2.getString(R.string.description_not_class));
                countText.setVisibility(GONE);
                return;
            }
            addLayout.setVisibility(VISIBLE);
            infoLayout.setVisibility(GONE);
            addLayout.setOnClickListener(v -> onAddClick(v));

        } else {
            addLayout.setVisibility(GONE);
            infoLayout.setVisibility(VISIBLE);
            nameText.setText(courseArgu.groups.get(0).title);

            if (courseArgu.groups.size() > 1) {
                // The count is the total number of groups. For example, three groups show the
                // first title followed by a count built from 3.
                countText.setText(" (" + ResourceUtils2.formatString(R.string.description_pricing_standard_count, courseArgu.groups.size()) + ")");
                countText.setVisibility(VISIBLE);
            } else {
                countText.setVisibility(GONE);
            }

            // A non-manager with exactly one group gets no click handler. Every other non-empty
            // case routes taps to onClassInfoClick.
            if (!AppState.canManageClasses() && courseArgu.groups.size() == 1) {
                infoLayout.setOnClickListener(null);
            } else {
                infoLayout.setOnClickListener(v -> onInfoClick(v));
            }

        }
    }

    @Override
    protected void bindViews() {
        infoLayout = findViewById(R.id.ll_class_info);
        addLayout = findViewById(R.id.ll_add_class);
        nameText = (TextView) findViewById(R.id.tv_class_name);
        countText = (TextView) findViewById(R.id.tv_class_count);
    }

    private void onAddClick(View view) {
        ClickTracker.onClick(view);
        listener.onAddClassClick(courseArgu);
    }

    private void onInfoClick(View view) {
        ClickTracker.onClick(view);
        listener.onClassInfoClick(courseArgu);
    }

}
