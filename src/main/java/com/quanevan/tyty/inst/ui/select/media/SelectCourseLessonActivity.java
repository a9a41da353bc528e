/*
 * Lists one course's lessons as tabs: an "all" tab that merges every unit's lessons, then one tab
 * per unit. onCreate reads the course id, closing at once if it is empty, and builds a
 * LessonSelectListener from the creator extra. loadCourse then fetches the course book list
 * asynchronously, and showUnits creates or updates the UnitLessonPage pages, cached by unit id.
 * Each page receives the lesson listener, and switching tabs refreshes the page being shown.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;

import account.AccountService;

import listener.LessonSelectListener;

import resources.ResourceUtils2;

import subview.ListItem;

import upload.ResultCallback2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectCourseLessonActivity extends SubviewSplitActivity {
    private ScrollContainer scrollContainer;
    private LessonSelectListener lessonListener;
    private String courseId;
    /**
     * Cache keyed by unit id ("all" for the merged tab); it lets a reload update existing pages
     * instead of adding duplicate tab buttons.
     */
    private final Map<String, UnitLessonPage> unitPages = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutRes(R.layout.activity_split_select_lessons);
        super.onCreate(savedInstanceState);
        // The left button list must be inflated before the scroll view inside it can be found.
        inflateLeftLayout(R.layout.view_left_button_list);
        scrollContainer = (ScrollContainer) findViewTyped(R.id.scrollview);
        scrollContainer.getScrollView().setPadding(0, AppContext.instance.deviceProfile.getPadSizes().toPx(16), 0, AppContext.instance.deviceProfile.getPadSizes().toPx(16));
        scrollContainer.getScrollView().setClipToPadding(false);


        iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");

        courseId = getIntent().getStringExtra("key_course_id");
        // A missing or empty course id closes the screen before any listener is built or data is
        // fetched.
        if (TextUtils.isEmpty(courseId)) {
            finish();
            return;
        }

        if (creator != null) {
            Object listener = creator.create(resultHelper);
            if (listener instanceof LessonSelectListener) {
                this.lessonListener = (LessonSelectListener) listener;
            }
        }

        // false makes showUnits select the first tab once data arrives.
        loadCourse(false);

        // Each tab change calls refresh on the newly shown UnitLessonPage; other tab items are
        // ignored.
        getTabBar().setOnTabChangeListener((s, listItem) -> refreshUnitPage(s, listItem));
    }

    private static void refreshUnitPage(String s, ListItem listItem) {
        if (listItem instanceof UnitLessonPage) {
            ((UnitLessonPage) listItem).refresh();
        }
    }

    /**
     * keepPage true leaves the current tab selected after the data is reapplied; false jumps to
     * tab 0.
     */
    public void loadCourse(boolean keepPage) {
        AccountService accountService = AccountService.getInstance();
        accountService.fetchCourseBookList(getActivity2(), courseId, (ResultCallback2<CourseBookListResponse>) courseBookListResponse -> showUnits(keepPage, courseBookListResponse));
    }

    private void showUnits(boolean keepPage, CourseBookListResponse courseBookListResponse) {
        // A null or empty unit list leaves the screen unchanged: no tabs are created and no tab is
        // selected.
        if (courseBookListResponse.getUnits() == null || courseBookListResponse.getUnits().isEmpty()) {
            return;
        }
        // Synthetic merged unit with id "all" and index "0". With units A (2 lessons) and B (3
        // lessons) it holds 5 lessons, A's first, in response order.
        CourseBookListResponse.Units unit = new CourseBookListResponse.Units();
        unit.setId("all");
        unit.setIndex("0");
        unit.setTitle(ResourceUtils2.getString(R.string.button_q_bu));
        unit.setCourseLessons(new ArrayList<>());
        for (CourseBookListResponse.Units unit1 : courseBookListResponse.getUnits()) {
            unit.getCourseLessons().addAll(unit1.getCourseLessons());
        }
        UnitLessonPage page = unitPages.get(unit.getId());
        // The merged tab's button is added before any per-unit button, so on the first load it is
        // the first tab, which selectTab(0) picks.
        if (page == null) {
            page = new UnitLessonPage(getActivity2(), unit, lessonListener, courseBookListResponse);
            setButtonTextAndShow(scrollContainer.createSimpleButton(getActivity2(), null, com.quanevan.tyty.common.R.layout.tab_button_select_lessons), unit.getTitle(), ResourceUtils2.getColor(R.color.ls_color_white), ResourceUtils2.getColor(R.color.ls_color_gray), R.drawable.btn_default, R.drawable.left_btn_select_bg, page);
            unitPages.put(unit.getId(), page);
        } else {
            page.updateUnits(unit);
        }


        // Per-unit tabs are added in response order; units already cached get updateUnits instead.
        // A unit missing from a later response keeps its existing tab and page.
        for (int i = 0; i < courseBookListResponse.getUnits().size(); i++) {
            CourseBookListResponse.Units units = courseBookListResponse.getUnits().get(i);
            UnitLessonPage unitLessonPage = unitPages.get(units.getId());
            if (unitLessonPage == null) {
                unitLessonPage = new UnitLessonPage(getActivity2(), units, lessonListener, courseBookListResponse);
                setButtonTextAndShow(scrollContainer.createSimpleButton(getActivity2(), null, com.quanevan.tyty.common.R.layout.tab_button_select_lessons), units.getTitle(), ResourceUtils2.getColor(R.color.ls_color_white), ResourceUtils2.getColor(R.color.ls_color_gray), R.drawable.btn_default, R.drawable.left_btn_select_bg, unitLessonPage);
                unitPages.put(units.getId(), unitLessonPage);
            } else {
                unitLessonPage.updateUnits(units);
            }
        }
        if (!keepPage) {
            selectTab(0);
        }
    }


    /**
     * Both extras are always put, so the creator extra may be null and then no lesson listener is
     * built.
     */
    public static void start(BaseActivity activity, String courseId, iActivityListenerCreator creator, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, SelectCourseLessonActivity.class);
        intent.putExtra("key_course_id", courseId);
        intent.putExtra("kActivityLisstenerCreator", creator);
        activity.startActivityWithCallback(intent, callback);
    }
}
