/*
 * Shows the course range on an enrolment card. setData only stores the bound-course list, and
 * refreshView renders it. An empty or null list gives the generic all-courses label. Otherwise it
 * shows the first course's title, plus a count when there are more. When at least one course is
 * bound, tapping the range row reports action 4 with the inherited courseTimes to the inherited
 * callback.
 */
package com.quanevan.tyty.inst.ui.manage.enrolmentCourse;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quanevan.service.social.model.course.BindCourseBean;
import state.AppState;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import tracker.ClickTracker;

import resource.ResourceUtils2;

//全课程报名，可展示已绑定的课程
public class EnrolmentGeneralRangeView extends BaseEnrolmentView {

    private TextView courseName;
    private TextView courseCount;
    private AutoLinearLayout courseRange;
    private List<BindCourseBean> courses;

    /**
     * Records the click with ClickTracker, then reports action code 4 with courseTimes; both
     * callback and courseTimes come from BaseEnrolmentView.
     */
    private void onRangeClick(View view) {
        ClickTracker.onClick(view);
        callback.onAction(4, courseTimes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_course_crad_range;
    }

    @Override
    protected void bindViews() {
        courseName = findViewById(R.id.tv_course_name);
        courseCount = findViewById(R.id.tv_course_count);
        courseRange = findViewById(R.id.ll_course_range);
    }

    public void setData(List<BindCourseBean> courses) {
        this.courses = courses;
    }

    @Override
    protected void refreshView() {
        // A null or empty list shows the generic all-courses label, hides the count and clears
        // the click listener.
        if (courses == null || courses.isEmpty()) {
            courseRange.setOnClickListener(null);
            // Clearing the listener does not undo the clickability that an earlier
            // setOnClickListener turned on, so the row is made non-clickable explicitly.
            courseRange.setClickable(false);
            courseName.setText(ResourceUtils2.getString(R.string.button_all_course));
            courseName.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
            courseCount.setVisibility(View.GONE);
        } else {
            courseName.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
            courseName.setText(courses.get(0).getTitle());
            // Setting a non-null listener also makes the row clickable again after an empty-list
            // refresh.
            courseRange.setOnClickListener(this::onRangeClick);
            // Only lists with more than one course show a count; for three courses the text is "
            // (" plus the string formatted with 3 plus ")".
            if (courses.size() > 1) {
                courseCount.setText(" (" + ResourceUtils2.formatString(R.string.description_pricing_standard_count, courses.size()) + ")");
                courseCount.setVisibility(View.VISIBLE);
            } else {
                courseCount.setVisibility(View.GONE);
            }
        }
        courseName.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
        // Users who may not create classes see the count in black too.
        if (!AppState.canManageClasses()) {
            courseCount.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
        }
    }

    public EnrolmentGeneralRangeView(Context context) {
        super(context);
    }
}
