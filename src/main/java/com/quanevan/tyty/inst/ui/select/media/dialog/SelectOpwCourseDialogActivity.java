/*
 * Shows a split dialog for one course: a left list of buttons, one per unit, each switching to a
 * UnitView built from the course service's unit list. launch passes the course id, the listener
 * creator and the caller's from_live_type, and when that type is non-empty it also records the
 * callback in SelectBookActivity_H.activityListenerMap under the caller's class name. onCreate
 * reads these extras, requests the units and registers event listeners so that event 139 closes
 * the dialog and event 132 reloads. Reloads reuse existing UnitViews by unit id and only update
 * them, so buttons are not added twice.
 */
package com.quanevan.tyty.inst.ui.select.media.dialog;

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
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.SelectBookActivity_H;
import com.quanevan.tyty.inst.ui.select.media.UnitView;

import logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import clicktrack.ClickTracker;

import resources.ResourceUtils2;

public class SelectOpwCourseDialogActivity extends SubviewSplitActivity {

    private ScrollContainer contentScrollView;
    private List<UnitView> bookViews;
    private iActivityListenerCreator listenerCreator;
    /**
     * Keyed by unit id and kept for the activity's lifetime, so a unit seen on an earlier load is
     * updated instead of getting a second view and button.
     */
    private final Map<String, UnitView> unitViews = new HashMap<>();

    private void onUnitsLoaded(CourseBookListResponse courseBookListResponse, Exception e) {
        // Failed responses are left to ResponseChecker2; a null or empty unit list changes nothing
        // and selects no tab.
        if (ResponseChecker2.isSuccess(getActivity2(), courseBookListResponse, e)) {
            if (null != courseBookListResponse.getUnits() && !courseBookListResponse.getUnits().isEmpty()) {
                for (int i = 0; i < courseBookListResponse.getUnits().size(); i++) {
                    CourseBookListResponse.Units units = courseBookListResponse.getUnits().get(i);

                    // A first load creates the view, its left button and the map entry; a reload
                    // with the same id only refreshes it. Units missing from a later response keep
                    // their existing views.
                    UnitView unitView = unitViews.get(units.getId());
                    if (unitView == null) {
                        unitView = new UnitView(getActivity2(), listenerCreator, units, courseBookListResponse.getSnapshotUrl(), true);
                        bookViews.add(unitView);
                        setDialogTextButton(contentScrollView.createDialogButton(getActivity2(), null), units.getTitle(), unitView);
                        unitViews.put(units.getId(), unitView);
                    } else {
                        unitView.updateUnits(units);
                    }
                }
                // Runs after every non-empty load, so a reload also jumps back to the first tab.
                selectTab(0);
            }
        }
    }

    private void onCloseClicked(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    private void onWisdomActive(String courseId, int id, Object result) {
        LogUtils.log("wisdom", "SelectOpwCourseSubview NOTIFY_WISDOM_ACTIVE_SUCCESS 刷新数据");
        // courseId is the value captured when the listeners were registered in onCreate.
        loadUnits(courseId);
    }

    private void registerListeners(String courseId) {
        // 139 closes this dialog, 132 (wisdom activation succeeded) reloads the units
        putListener(139, (eventId, s) -> onFinishEvent(eventId, s));
        putListener(132, (eventId, s) -> onWisdomActive(courseId, eventId, s));
    }

    public static void launch(BaseActivity activity, String courseId, iActivityListenerCreator creator, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, SelectOpwCourseDialogActivity.class);
        // from_live_type is read from the caller's own intent and forwarded, even when null or
        // empty.
        String liveType = activity.getIntent().getStringExtra("from_live_type");
        if (!TextUtils.isEmpty(liveType)) {
            // The callback is stored under the caller's class name, which is also sent as
            // from_activity_name so the two can be matched.
            SelectBookActivity_H.activityListenerMap.put(activity.getClass().getName(),callback);
            intent.putExtra("from_activity_name", activity.getClass().getName());
        }
        intent.putExtra("from_live_type",liveType);
        intent.putExtra("courseId", courseId);
        intent.putExtra("kActivityLisstenerCreator", creator);
        activity.startActivityWithCallback(intent, callback);
    }

    private void initTitleBar() {
        // Title-bar views are null-checked so a layout lacking them is skipped.
        if (null != closeText) {
            closeText.setText(ResourceUtils2.getString(R.string.button_f_hui));
        }
        if (null != closeButton) {
            closeButton.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.icon_offline_dialog_back));
        }
        View rightCloseButton = findViewTyped(R.id.activity_right_close);
        if (null != rightCloseButton) {
            rightCloseButton.setOnClickListener(view -> onCloseClicked(view));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        SelectBookDialogActivity.applyDialogSize(getWindow(), activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before super.onCreate so the base class inflates this split
        // layout.
        setLayoutRes(R.layout.activity_offline_split_base);
        super.onCreate(savedInstanceState);
        inflateLeftButtonListAdaptive();
        contentScrollView = (ScrollContainer) findViewTyped(R.id.scrollview);
        bookViews = new ArrayList<>();

        final String courseId = getIntent().getStringExtra("courseId");
        listenerCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");

        loadUnits(courseId);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finish();
            }
        });

        registerListeners(courseId);

        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared redirect name so it does not outlive this dialog.
        SelectBookActivity_H.redirectActivityName="";
        LSLogUtils.d(getClass().getName() + " onDestroy CLASS_NAME = null");
    }

    private void onFinishEvent(int eventId, Object result) {
        finish();
    }

    private void loadUnits(String courseId) {
        // Both numeric arguments are 0 and the response comes back through onUnitsLoaded, which
        // runs again on each reload.
        ServiceApi.courseService.getCourseBookList(courseId, 0, 0, (courseBookListResponse, e) -> onUnitsLoaded(courseBookListResponse, e));
    }
}
