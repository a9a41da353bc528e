/*
 * Tile listing the courses in a bound list. Several courses show their titles joined by 、 with a
 * count. A null or empty list shows a fixed all-courses label. Only a non-empty list answers taps,
 * reporting detail kind 4 with courseArgu to the listener.
 */
package com.quanevan.tyty.inst.ui.course.courselist.courseHour;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quanevan.service.social.model.course.BindCourseBean;
import state.AppState;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import tracker.ClickTracker;

import resources.ResourceUtils2;

public class GeneralRangeView extends BaseCommodityView {

    private List<BindCourseBean> courseList;

    private AutoLinearLayout rangeLayout;
    private TextView nameText, countText;

    public GeneralRangeView(Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_course_crad_range;
    }

    @Override
    protected void refreshView() {
        if (courseList != null && !courseList.isEmpty()) {
            nameText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
            StringBuilder courseNames = new StringBuilder();
            for (int j = 0; j < courseList.size(); j++) {
                // The first title seeds the builder and each later one is prefixed by the
                // separator, so titles A, B, C become A、B、C with no leading separator.
                if (j == 0) {
                    courseNames = new StringBuilder(courseList.get(j).getTitle());
                } else {
                    courseNames.append("、").append(courseList.get(j).getTitle());
                }
            }
            nameText.setText(courseNames.toString());
            rangeLayout.setOnClickListener(v -> onRangeClick(v));

            if (courseList.size() > 1) {
                // The count is the list size and is shown only for two or more entries.
                countText.setText("(" + ResourceUtils2.formatString(R.string.description_pricing_standard_count, courseList.size()) + ")");
                countText.setVisibility(VISIBLE);
            } else {
                countText.setVisibility(GONE);
            }

        } else {
            // A null or empty list reads as all courses, in black. This branch clears the click
            // handler.
            rangeLayout.setOnClickListener(null);
            // Setting even a null click listener marks a view clickable, so clickability is turned
            // off afterwards. Swapping these two lines would leave the row absorbing taps.
            rangeLayout.setClickable(false);
            nameText.setText(ResourceUtils2.getString(R.string.button_all_course));
            nameText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
            countText.setVisibility(GONE);
        }

        // Runs after both branches, so non-managers see black text even for a non-empty list.
        if (!AppState.canManageClasses()) {
            nameText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
            countText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
        }
    }


    @Override
    protected void bindViews() {
        nameText = (TextView) findViewById(R.id.tv_course_name);
        countText = (TextView) findViewById(R.id.tv_course_count);
        rangeLayout = findViewById(R.id.ll_course_range);
    }

    private void onRangeClick(View view) {
        ClickTracker.onClick(view);
        listener.onShowDetail(4, courseArgu);
    }


    /**
     * Only stored. The list is read at the next refreshView, on attachment.
     */
    public void setData(List<BindCourseBean> courseList) {
        this.courseList = courseList;
    }

}
