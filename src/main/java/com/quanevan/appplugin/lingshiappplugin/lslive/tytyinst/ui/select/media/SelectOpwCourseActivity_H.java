/*
 * Shows a course's units as tabs on the left, each with a grid of that unit's lessons on the
 * right, and closes once a lesson is picked. start packs the course id, defaults, service
 * parameters and a listener creator into the intent. onCreate reads them back, sets up the screen,
 * and calls getChapters, which loads the units asynchronously. onChaptersLoaded then adds one tab
 * and subview per unit, or refreshes the existing ones. Message 139 closes the screen. Message 132
 * reloads the units with empty defaults. The static fields CLASS_NAME and mResultListenerHashMap
 * on SelectBookActivity_H carry state that SelectOpwCourseSubview and onDestroy also touch.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScrollButtonsView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.SubviewSplitActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;

import java.util.HashMap;
import java.util.Map;

/**
 * 教材
 */
public class SelectOpwCourseActivity_H extends SubviewSplitActivity {

    /**
     * Intent extra keys. start writes them and onCreate reads them, so both sides must use the
     * same strings.
     */
    private static final String DEFAULT_COURSE_LESSON_ID = "defaultCourseLessonId";
    private static final String DEFAULT_UNITS_ID = "defaultUnitsId";
    private static final String COURSE_ID = "courseId";
    private static final String kServiceParam = "kServiceParam";
    private boolean isDialogStyle;
    /**
     * Subviews keyed by unit id. A reload reuses the subview already made for a unit instead of
     * adding a second tab for it.
     */
    private final Map<String, SelectOpwCourseSubview> mSubviewMap = new HashMap<>();
    private ServiceParam serviceParam;
    private ScrollButtonsView mLeftScrollView;
    /**
     * Read from the intent in onCreate and passed to every subview, which uses it to build its
     * listeners and the result intent.
     */
    private iActivityListenerCreator selectRecordCreator;

    private void getChapters(ServiceParam serviceParam, String courseId, String defaultUnitsId, String defaultCourseLessonId) {
        // The result comes back through the callback. Both defaults are captured, so a reload can
        // pass different ones.
        DCPService.courseService.getOxfordOfBook(serviceParam, courseId, 0, 0,
                (response, e) -> onChaptersLoaded(defaultUnitsId, defaultCourseLessonId, response, e));
    }

    private void onChaptersLoaded(String defaultUnitsId, String defaultCourseLessonId, CourseBookListResponse response, Exception e) {
        // Any units work happens only when ServiceUtils accepts the response. A null or empty
        // units list leaves the tabs unchanged and selects nothing.
        if (ServiceUtils.checkRequestServiceResponse(getActivity(), response, e)) {
            if (response.getUnits() != null && !response.getUnits().isEmpty()) {
                int selectUnitIndex = 0;
                for (int unitIndex = 0; unitIndex < response.getUnits().size(); unitIndex++) {
                    CourseBookListResponse.Units units = response.getUnits().get(unitIndex);
                    // The loop does not stop on a match, so the last unit whose id equals
                    // defaultUnitsId wins. With ids [a, b] and default "b", index 1 is selected.
                    // With a null or unknown default, index 0 stays selected.
                    if (units.getId().equals(defaultUnitsId)) {
                        selectUnitIndex = unitIndex;
                    }
                    SelectOpwCourseSubview selectOpwCourseSubview = mSubviewMap.get(units.getId());
                    if (selectOpwCourseSubview == null) {
                        selectOpwCourseSubview = new SelectOpwCourseSubview(getActivity(), response, selectRecordCreator, units, defaultCourseLessonId, response.getSnapshotUrl(), isDialogStyle);
                        // Needs mLeftScrollView, which onCreate sets before it calls getChapters.
                        // Titles are white and gray, presumably for the selected and normal tab
                        // states.
                        addSubview(mLeftScrollView.createSimpleTabButton(getActivity(), null, AppResources.layout.tab_button_select_lessons), units.getTitle(), SkinResourcesUtils.getColor(AppResources.color.ls_color_white), SkinResourcesUtils.getColor(AppResources.color.ls_color_gray),
                                AppResources.drawable.btn_default, AppResources.drawable.left_btn_select_bg, selectOpwCourseSubview);
                        mSubviewMap.put(units.getId(), selectOpwCourseSubview);
                    } else {
                        // Only adds tabs or updates existing ones. A unit missing from a newer
                        // response keeps its tab.
                        selectOpwCourseSubview.updateData(units);
                    }
                }
                // Runs after every unit has been added, so the chosen index refers to a tab that
                // exists.
                selectTab(selectUnitIndex);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
            // The theme style and the layout id both depend on this flag and are set before
            // super.onCreate. applyStyle with force=true overrides matching attributes already in
            // the activity's theme.
            isDialogStyle = getIntent().getBooleanExtra("isDialogStyle", false);
            if (isDialogStyle) {
                getTheme().applyStyle(AppResources.style.NoActionBar, true);
            } else {
                getTheme().applyStyle(AppResources.style.FullscreenTheme, true);
            }
            setLayoutId(isDialogStyle ? AppResources.layout.activity_split_select_lessons_dialog : AppResources.layout.activity_split_select_lessons);

            super.onCreate(savedInstanceState);

            TextView mTitle = (TextView) findViewById(AppResources.id.tv_title);
            if (mTitle != null) {
                SkinResourcesUtils.setText(mTitle, isDialogStyle ? AppResources.string.title_xzkw : AppResources.string.title_please_selectlesson);
            }

            setLeftView_H();
            mLeftScrollView = (ScrollButtonsView) findView(AppResources.id.scrollview);
            // Adds scaled top and bottom padding. With clipToPadding off, the buttons can scroll
            // into that padding instead of being cut off at it.
            mLeftScrollView.getScrollView().setPadding(0, Global.var.scale.margin().scaleY(16), 0, Global.var.scale.margin().scaleY(16));
            mLeftScrollView.getScrollView().setClipToPadding(false);
            String courseId = getIntent().getStringExtra(COURSE_ID);
            serviceParam = (ServiceParam) getIntent().getSerializableExtra(kServiceParam);
            // Callers that pass no service parameters get the default ones from BookUtils.
            if (serviceParam == null) {
                serviceParam = BookUtils.getDefaultServiceParam();
            }
            // The key is spelled exactly as in start, since the string must match to get the
            // creator back.
            selectRecordCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
            String defaultUnitsId = getIntent().getStringExtra(DEFAULT_UNITS_ID);
            String defaultCourseLessonId = getIntent().getStringExtra(DEFAULT_COURSE_LESSON_ID);
            // Starts the asynchronous load. Tabs appear only when onChaptersLoaded runs.
            getChapters(serviceParam, courseId, defaultUnitsId, defaultCourseLessonId);

            mCloseBtn.setOnClickListener(view -> onCloseClicked(view));
            // The extra right-side close button is wired only in dialog style, and only if the
            // layout contains it.
            if (isDialogStyle) {
                View rightCloseBtn = findView(AppResources.id.activity_right_close);
                if (rightCloseBtn != null) {
                    rightCloseBtn.setOnClickListener(view -> onRightCloseClicked(view));
                }
            }
            // Registers the handlers after the first load starts. courseId is captured so message
            // 132 can reload the same course.
            registerMessage(courseId);
    }

    public void onCloseClicked(View view) {
        finish();
    }

    public void onRightCloseClicked(View view) {
        finish();
    }


    public void onFinishMessage(int msgType, Object message) {
        finish();
    }


    private void registerMessage(final String courseId) {
        registMessage(139, (msgType, message) -> onFinishMessage(msgType, message));
        registMessage(132, (msgType, message) -> {
            Logger.d("wisdom", "SelectOpwCourseSubview NOTIFY_WISDOM_ACTIVE_SUCCESS 刷新数据");
            // Empty defaults select the first unit, unless a unit id is itself empty.
            getChapters(serviceParam, courseId, "", "");
        });
    }

    public static void start(BaseActivity activity, ServiceParam serviceParam, String courseId, String defaultUnitsId,
                             String defaultCourseLessonId, iActivityListenerCreator selectRecordCreator, boolean isDialogStyle, ActivityForResult.ResultListener resultListener) {
        Intent intent = new Intent(activity, SelectOpwCourseActivity_H.class);

        // The caller's own from_live_type decides how the result returns. When it is non-empty,
        // resultListener is stored under the caller's class name, and that name travels as
        // from_activity_name for SelectContentActivity_H.finishResult. The type is forwarded even
        // when empty, so the subview can tell which path to take.
        final String sFromLiveType = activity.getIntent().getStringExtra("from_live_type");
        if (!TextUtils.isEmpty(sFromLiveType)) {
            SelectBookActivity_H.mResultListenerHashMap.put(activity.getClass().getName(), resultListener);
            intent.putExtra("from_activity_name", activity.getClass().getName());
        }
        intent.putExtra("from_live_type", sFromLiveType);
        intent.putExtra(kServiceParam, serviceParam);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(DEFAULT_UNITS_ID, defaultUnitsId);
        intent.putExtra(DEFAULT_COURSE_LESSON_ID, defaultCourseLessonId);
        intent.putExtra("kActivityLisstenerCreator", selectRecordCreator);
        intent.putExtra("isDialogStyle", isDialogStyle);
        activity.startActivityForResult(intent, resultListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only dialog style resizes the window width, and only after the window is attached.
        if (isDialogStyle) {
            SelectBookActivity_H.setWindowWidth(this.getWindow(), mThisActivity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the class name that SelectOpwCourseSubview.finishSelect stores on the live result
        // path.
        SelectBookActivity_H.CLASS_NAME = "";
        LSLogUtils.d(getClass().getName() + " onDestroy CLASS_NAME = null");
    }
}
