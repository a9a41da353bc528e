/*
 * Shows a course's units as tabs in a split screen, with one CourseUnitSubview per unit. start()
 * packs the course id and listener creator into the intent. onCreate reads them back and asks
 * courseService for the unit list. onCoursesLoaded turns each unit into a left-hand tab button and
 * its content view, and later responses refresh those views in place. Two registered notifications
 * either reload the list or close the screen, and onDestroy clears the shared
 * SelectBookActivity_H.redirectActivityName.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;

import logging.LogUtils;

import java.util.HashMap;
import java.util.Map;

import tracking.ClickTracker;

import resources.ResourceUtils2;

/**
 * 智慧课 左右布局
 */
public class SelectOpwCourseActivity_H extends SubviewSplitActivity {
    /**
     * Hosts the left-hand tab buttons; onCoursesLoaded asks it for one button per new unit.
     */
    private ScrollContainer scrollSubview;
    private iActivityListenerCreator listenerCreator;
    /**
     * Keyed by unit id, so a reload updates an existing tab instead of adding a second button for
     * the same unit.
     */
    private final Map<String, CourseUnitSubview> unitViewMap = new HashMap<>();

    private void onCloseClick(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    /**
     * courseId is the value captured when the listener was registered, so the reload always
     * targets the course the screen opened with.
     */
    private void onWisdomActiveSuccess(String courseId, int id, Object message) {
        LogUtils.log("wisdom", "SelectOpwCourseSubview NOTIFY_WISDOM_ACTIVE_SUCCESS 刷新数据");
        loadCourse(courseId);
    }

    /**
     * Notification 139 closes the screen and 132 re-fetches the unit list; both are registered
     * only after the first load has been requested.
     */
    private void registerListeners(String courseId) {
        putListener(139, this::onFinishNotify);
        putListener(132, (id, obj) -> onWisdomActiveSuccess(courseId, id, obj));
    }

    /**
     * The callback is also stored in SelectBookActivity_H.activityListenerMap under the caller's
     * class name, but only when the caller's own intent carries a non-empty from_live_type; that
     * name is then sent as from_activity_name. The live type is forwarded even when it is empty or
     * null.
     */
    public static void start(BaseActivity activity, String courseId, iActivityListenerCreator listenerCreator,
                             ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, SelectOpwCourseActivity_H.class);
        String liveType = activity.getIntent().getStringExtra("from_live_type");
        if (!TextUtils.isEmpty(liveType)) {
            SelectBookActivity_H.activityListenerMap.put(activity.getClass().getName(), callback);
            intent.putExtra("from_activity_name", activity.getClass().getName());
        }
        intent.putExtra("from_live_type", liveType);

        intent.putExtra("courseId", courseId);
        intent.putExtra("kActivityLisstenerCreator", listenerCreator);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Does nothing unless ResponseChecker2 accepts the response and it has at least one unit. For
     * example, a first load with units A and B makes two tabs. A reload with A, B and C updates A
     * and B and adds a tab for C. Tab 0 is selected after every load.
     */
    private void onCoursesLoaded(CourseBookListResponse response, Exception error) {
        if (ResponseChecker2.check(getActivity2(), response, error)
                && response.getUnits() != null && !response.getUnits().isEmpty()) {
            for (int i = 0; i < response.getUnits().size(); i++) {
                CourseBookListResponse.Units units = response.getUnits().get(i);
                CourseUnitSubview unitView = unitViewMap.get(units.getId());
                if (unitView == null) {
                    unitView = new CourseUnitSubview(getActivity2(), listenerCreator, units, response.getSnapshotUrl());
                    // The button gets the unit title, white and gray text colours, two background
                    // drawables and the subview it switches to.
                    setButtonTextAndShow(scrollSubview.createSimpleButton(getActivity2(), null,
                                    R.layout.tab_button_select_lessons), units.getTitle(), ResourceUtils2.getColor(com.quanevan.tyty.inst.R.color.ls_color_white),
                            ResourceUtils2.getColor(com.quanevan.tyty.inst.R.color.ls_color_gray), com.quanevan.tyty.inst.R.drawable.btn_default,
                            com.quanevan.tyty.inst.R.drawable.left_btn_select_bg, unitView);
                    unitViewMap.put(units.getId(), unitView);
                } else {
                    unitView.updateUnits(units);
                }
            }
            selectTab(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutRes(com.quanevan.tyty.inst.R.layout.activity_split_select_lessons);
        super.onCreate(savedInstanceState);
        inflateLeftButtonList();
        scrollSubview = (ScrollContainer) findViewTyped(com.quanevan.tyty.inst.R.id.scrollview);
        // Adds 16 scaled units of top and bottom padding; with clipToPadding off, the list scrolls
        // through that padding instead of being cut at it.
        scrollSubview.getScrollView().setPadding(0, AppConfig.AppFlags.screen.getAdapter().scale(16), 0, AppConfig.AppFlags.screen.getAdapter().scale(16));
        scrollSubview.getScrollView().setClipToPadding(false);

        String courseId = getIntent().getStringExtra("courseId");
        // Read before the first load, because each CourseUnitSubview is built with this creator.
        listenerCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        loadCourse(courseId);
        closeButton.setOnClickListener(this::onCloseClick);
        registerListeners(courseId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared redirect name so a later screen does not see a stale value.
        SelectBookActivity_H.redirectActivityName = "";
        LSLogUtils.d(getClass().getName() + " onDestroy CLASS_NAME = null");
    }

    private void onFinishNotify(int id, Object message) {
        finish();
    }

    /**
     * The response arrives asynchronously in onCoursesLoaded, which both the first load and every
     * reload go through.
     */
    private void loadCourse(String courseId) {
        ServiceApi.courseService.getCourseBookList(courseId, 0, 0, this::onCoursesLoaded);
    }
}
