/*
 * Shows the courses of a student passed as a Serializable SUser under K_User. When the style hides
 * class hours, it uses two tabs, adding a course-hours view and a purchase-record button;
 * otherwise it uses a single course tab. The activity is handed to the hours view as its
 * FinishCallback, and a successful finish refetches course times into that view.
 */
package com.quanevan.tyty.inst.ui.user.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.CourseTimesResponse;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import upload.FinishCallback;

import tracker.ClickTracker;

import pages.CourseHoursView;
import pages.CourseListPage;

import resource.ResourceUtils2;

public class StudentCourseActivity extends HeaderTopMenuActivity implements FinishCallback {
    private CourseListPage courseList;
    /**
     * Null in the single-tab layout, which is why onCourseTimesLoaded checks it before updating.
     */
    private CourseHoursView courseHours;

    /**
     * Logs the click, then opens the order record screen for the same user.
     */
    private void onOrderRecordClick(SUser user, View view) {
        ClickTracker.onClick(view);
        StudentOrderRecordActivity.startOrderRecord(activity, user);
    }

    /**
     * Runs on every tab click: tab 0 hides the purchase-record button, tab 1 shows it only when
     * hidePurchaseRecord() returns true, and other indexes leave it unchanged; the handler then
     * switches tabs itself through selectMenuIndex.
     */
    private void onMenuItemClick(ColorFiltButton button, View view, int index) {
        switch (index) {
            case 0:
                button.setVisibility(View.GONE);
                break;
            case 1:
                if (AppConfig.styleConfig.hidePurchaseRecord()) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }

                break;
        }

        selectMenuIndex(index);
    }

    /**
     * A rejected reply leaves the displayed hours unchanged.
     */
    private void onCourseTimesLoaded(CourseTimesResponse response, Exception ex) {
        if (ResponseChecker2.check(getActivity2(), response, ex, ResourceUtils2.getString(R.string.description_hqsj))) {
            if (courseHours != null) {
                courseHours.setHours(response.getTotal(), response.getAvailable());
            }
        }
    }

    public static void startStudentCourse(Activity activity, SUser user) {
        Intent intent = new Intent(activity, StudentCourseActivity.class);
        intent.putExtra("K_User", user);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing user ends the activity at once.
        SUser user = (SUser) getIntent().getSerializableExtra("K_User");
        if (user == null) {
            finish();
            return;
        }

        // Two-tab layout: the purchase-record button starts hidden, and the tab listener controls
        // its visibility from then on.
        if (AppConfig.styleConfig.hideClassHours()) {
            // 课程列表
            createMenuItems(ResourceUtils2.getString(R.string.title_wdkc), ResourceUtils2.getString(R.string.title_khhz));
            addMenuItem(courseList = new CourseListPage(getActivity2(), user.userId, true));
            addMenuItem(courseHours = new CourseHoursView(getActivity2(), user, this));

            // 购买记录
            ColorFiltButton orderButton = getMenuModel().addButton(R.string.title_gmjl);
            orderButton.setOnClickListener(view -> onOrderRecordClick(user, view));
            orderButton.setVisibility(View.GONE);
            getMenuModel().getTabMenu().setOnItemClickListener((v, index) -> onMenuItemClick(orderButton, v, index));
            selectMenuItem(0);
        } else {
            // 课程列表
            createMenuItems(ResourceUtils2.getString(R.string.title_wdkc));
            addMenuItem(courseList = new CourseListPage(getActivity2(), user.userId, true));
            selectMenuItem(0);
        }
    }

    @Override
    public void onFinish(boolean success) {
        // Only a successful finish refetches; the user id is read again from the intent extra,
        // since the user is not kept in a field.
        if (!success) return;

        // 刷新课时信息
        ServiceApi.courseService.getCourseTimes(((SUser) getIntent().getSerializableExtra("K_User")).userId, (response, ex) -> onCourseTimesLoaded(response, ex));
    }
}
