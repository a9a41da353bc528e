/*
 * Cell showing which classes a course-times item belongs to, based on its group intersection list.
 * With at least one group, it shows the first group's title, adds a count when there is more than
 * one, and a tap calls callback.showClasses. With no groups, it shows an add-class entry that
 * calls callback.addToClass. Without class-management permission it shows a plain no-class label
 * with no click action instead.
 */
package com.quanevan.tyty.inst.ui.manage.enrolmentCourse;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quanevan.service.social.model.SGroupInfo;
import state.AppState;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import tracker.ClickTracker;

import resource.ResourceUtils2;

/**
 * 课时班级
 */
public class EnrolmentClassView extends BaseEnrolmentView {

    private AutoLinearLayout classInfoLayout;
    private AutoLinearLayout addClassLayout;
    private TextView classNameView;
    private TextView classCountView;

    public EnrolmentClassView(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        classInfoLayout = (AutoLinearLayout) findViewById(R.id.ll_class_info);
        addClassLayout = (AutoLinearLayout) findViewById(R.id.ll_add_class);
        classNameView = (TextView) findViewById(R.id.tv_class_name);
        classCountView = (TextView) findViewById(R.id.tv_class_count);
    }

    @Override
    protected void refreshView() {
        // getGroupIntersection must return a non-null list; it is read again further down.
        if (!courseTimes.getGroupIntersection().isEmpty()) {
            // The theme colour is set again here because the no-permission branch turns the text
            // black, and EnrolmentCourseView reuses one instance of this cell across binds.
            classNameView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
            addClassLayout.setVisibility(View.GONE);
            classInfoLayout.setVisibility(View.VISIBLE);

            SGroupInfo groupInfo = courseTimes.getGroupIntersection().get(0);
            classNameView.setText(groupInfo.getTitle());
            // With three groups, for example, the cell shows the first group's title followed by "
            // (" plus the formatted count of 3 plus ")".
            if (courseTimes.getGroupIntersection().size() > 1) {
                classCountView.setText(" (" + ResourceUtils2.formatString(R.string.description_pricing_standard_count, courseTimes.getGroupIntersection().size()) + ")");
                classCountView.setVisibility(View.VISIBLE);
            } else {
                classCountView.setVisibility(View.GONE);
            }

            View.OnClickListener listener = this::onClassInfoClick;
            classInfoLayout.setOnClickListener(listener);
        } else {
            // Without add-class permission this shows the no-class text, with no click action,
            // and returns early.
            if (!AppState.canManageClasses()) {
                addClassLayout.setVisibility(View.GONE);
                classInfoLayout.setVisibility(View.VISIBLE);
                // Clears any class-info listener left from an earlier bind, so the no-class label
                // cannot open a class list.
                classInfoLayout.setOnClickListener(null);
                classNameView.setText(ResourceUtils2.getString(R.string.description_not_class));
                classNameView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
                classCountView.setVisibility(View.GONE);
                return;
            }

            // The two layouts are toggled together so that only one of them is ever visible.
            addClassLayout.setVisibility(View.VISIBLE);
            classInfoLayout.setVisibility(View.GONE);

            View.OnClickListener listener = this::onAddClassClick;
            addClassLayout.setOnClickListener(listener);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_course_class;
    }

    private void onClassInfoClick(View view) {
        ClickTracker.onClick(view);
        callback.showClasses(courseTimes);
    }

    private void onAddClassClick(View view) {
        ClickTracker.onClick(view);
        callback.addToClass(courseTimes);
    }
}
