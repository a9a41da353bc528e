/*
 * Shows the units of one course's book list as left-side tabs, one CourseUnitSubview per unit, for
 * the course id passed in the launch intent. onCreate stores the intent extras and starts the
 * request. The response callback then builds the tabs and selects the first.
 */
package com.quanevan.tyty.qpinst.ui.select.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.CourseUnitSubview;

import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;

public class SelectOpwCourseActivity_V extends SubviewSplitActivity {

    /**
     * Unit views in tab order; only onCourseBooksLoaded fills this list.
     */
    private List<CourseUnitSubview> mUnitItems;
    private ScrollContainer mScrollView;
    private iActivityListenerCreator mListenerCreator;

    /**
     * Intent key shared by start and onCreate for the course id.
     */
    private static String COURSE_ID_KEY = "courseId";

    public static void start(BaseActivity activity, String courseId,
                             iActivityListenerCreator mActivityLisstenerCreator,
                             ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, SelectOpwCourseActivity_V.class);
        intent.putExtra(COURSE_ID_KEY, courseId);
        intent.putExtra("kActivityLisstenerCreator", mActivityLisstenerCreator);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLeftButtonListAdaptive();

        mScrollView = (ScrollContainer) findViewTyped(R.id.scrollview);

        // The list and the listener creator are set before the request starts, because the
        // callback uses both.
        mUnitItems = new ArrayList<>();

        String courseId = getIntent().getStringExtra(COURSE_ID_KEY);
        mListenerCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");

        loadCourseBooks(courseId);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                SelectOpwCourseActivity_V.this.finish();
            }
        });
    }

    private void loadCourseBooks(String courseId) {
        // Asks for the book list with zero for both numeric arguments.
        ServiceApi.courseService.getCourseBookList(courseId, 0, 0,
                (resp, ex) -> {
                    SelectOpwCourseActivity_V.this.onCourseBooksLoaded(resp, ex);
                }
        );
    }

    private void onCourseBooksLoaded(CourseBookListResponse resp, Exception ex) {
        // A failed response or an empty unit list returns early, leaving the activity with no tabs
        // and no selection.
        if (!ResponseChecker2.checkResponse(getActivity2(), resp, ex)) return;
        if (resp.getUnits() == null || resp.getUnits().size() == 0) return;
        for (int i = 0; i < resp.getUnits().size(); ++i) {
            CourseBookListResponse.Units unit = resp.getUnits().get(i);
            // Each unit view gets the same snapshot URL from the response and the listener creator
            // from the intent.
            CourseUnitSubview unitSubview = new CourseUnitSubview(getActivity2(), mListenerCreator, unit, resp.getSnapshotUrl());
            mUnitItems.add(unitSubview);
            setDefaultTextButton(mScrollView.createBlankButton(getActivity2()), unit.getTitle(), unitSubview);
        }
        // Reached only after at least one tab exists, so index 0 is valid.
        selectTab(0);
    }
}
