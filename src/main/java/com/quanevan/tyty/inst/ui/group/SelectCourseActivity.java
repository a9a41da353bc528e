/*
 * Lets a user pick a course for a class, then either hands it back to the caller or moves on to
 * scheduling it. onCreate reads flags and the group from the Intent, and initViews attaches a
 * CourseSelectPresenter whose item clicks go to onCourseSelected or chooseCourse. For series
 * courses a DocumentFactory dialog first asks for a lecture type. onCourseChosen then returns the
 * course as JSON under "Course" when onlySelectBack is set, or calls loadLectureDate. That method
 * queries lecture dates for the group and, once the loading dialog closes, launches
 * ScheduleToCourseV2Activity with a ScheduleCourseParam.
 */
package com.quanevan.tyty.inst.ui.group;

import utils.ToastUtils;

import listener.ItemClickListener;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import utils.JsonHelper;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.UserLecturesDateResponse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.ScheduleToCourseV2Activity;
import com.quanevan.tyty.inst.ui.course.courselist.CreateAndUpdateCourseActivity;
import com.quanevan.tyty.inst.ui.course.model.ScheduleCourseParam;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;

import state.AppState;
import dialog.DocumentFactory;

import resources.ResourceUtils2;

@Deprecated
public class SelectCourseActivity extends BaseActivity {
    private boolean canSelectNoPrices;
    private AutoRelativeLayout containerLayout;
    private CourseSelectPresenter presenter;
    /**
     * Parsed from groupInfo.studentCount in onCreate, and shared by both dialogs and the schedule
     * parameters. It stays 0 when the group or that string is missing.
     */
    private int studentCount;
    /**
     * Decides in onLecturesLoaded between scheduleCourse and the inline branch, which also sets
     * fromEntrance to fromClass.
     */
    private boolean firstCourse;
    private SGroupInfo groupInfo;
    /**
     * When true, a chosen course is returned to the caller instead of starting a lecture-date
     * query.
     */
    private boolean onlySelectBack = false;
    /**
     * When true, clicks on priced and unpriced courses both lead to onCourseChosen. When false,
     * unpriced courses ignore clicks and priced ones are returned at once.
     */
    private boolean priceTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_select);

        if (getIntent() != null) {
            boolean titleSelect = getIntent().getBooleanExtra("kShowSelectOnlyTitle", false);
            canSelectNoPrices = getIntent().getBooleanExtra("kCanSelectNoPirces", false);
            onlySelectBack = getIntent().getBooleanExtra("kIsOnlySelectBack", false);
            priceTip = getIntent().getBooleanExtra("KPriceTip", false);
            firstCourse = getIntent().getBooleanExtra("first_course", false);
            groupInfo = (SGroupInfo) getIntent().getSerializableExtra("kGroupInfo");
            // Only a non-empty count is parsed, so "25" gives 25; a non-numeric string makes
            // parseInt throw NumberFormatException.
            if (groupInfo != null && !TextUtils.isEmpty(groupInfo.studentCount)) {
                studentCount = Integer.parseInt(groupInfo.studentCount);
            }

            // The title is replaced only when the caller sets "kShowSelectOnlyTitle"; otherwise
            // the layout's own title stays.
            if (titleSelect) {
                TextView title = (TextView) findViewTyped(R.id.tv_course_select_title);
                title.setText(ResourceUtils2.getString(R.string.title_select_course));
            }

        }

        initViews();
    }

    private void initViews() {
        ColorFiltImageView backIv = (ColorFiltImageView) findViewTyped(R.id.iv_course_select_back);
        ColorFiltButton searchBtn = (ColorFiltButton) findViewTyped(R.id.search);
        ColorFiltButton createBtn = (ColorFiltButton) findViewTyped(R.id.create);

        // The create button is shown only while AppState.canArrangeCourse() returns true.
        createBtn.setVisibility(AppState.canArrangeCourse() ? View.VISIBLE : View.GONE);

        containerLayout = (AutoRelativeLayout) findViewTyped(R.id.rl_container);
        backIv.setOnClickListener(this::onBackClick);
        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Opens the type dialog sized with studentCount and selects index 0 right after
                // show, before the buttons are wired.
                final DocumentFactory dialog = new DocumentFactory(getActivity2(), studentCount);
                dialog.show();
                dialog.setSelectedIndex(0);
                dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), (view) -> cancel(dialog, view));
                dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), (view) -> confirm(dialog, view));

            }

            private void cancel(DocumentFactory dialog, View view) {
                dialog.dismiss();
            }

            private void confirm(DocumentFactory dialog, View view) {
                // A null type means nothing was picked, so a toast is shown and the dialog stays
                // open.
                if (dialog.getSelectedType() == null) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.dialog_title_course_type_tip), Toast.LENGTH_SHORT);
                    return;
                }

                // Opens the course editor for the picked type; its callback goes to onResult, and
                // the dialog is closed right after the launch.
                CreateAndUpdateCourseActivity.launchForType(getActivity2(), dialog.getSelectedType(), false, (rq, re) -> onResult(rq, re));
                dialog.dismiss();
            }

            private void onResult(int requestCode, Intent data) {
                // The presenter reloads only when the callback's first argument equals RESULT_OK;
                // any other value leaves the list unchanged.
                if (RESULT_OK == requestCode) {
                    presenter.reload();
                }
            }
        });

        // The listener returns false for every click, after routing it by whether the course has
        // prices.
        presenter = new CourseSelectPresenter(getActivity2(), searchBtn, groupInfo, true, canSelectNoPrices, new ItemClickListener<SCourseArgu>() {
            @Override
            public boolean onItemClick(int index, SCourseArgu data) {
                // A course with a null or empty coursePrices list is acted on only when priceTip
                // is set; a priced course always goes to onCourseSelected.
                if (data.coursePrices == null || data.coursePrices.size() == 0) {
                    if (priceTip) {
                        chooseCourse(data, index);
                    }
                } else {
                    onCourseSelected(data);
                }
                return false;
            }
        });
        presenter.attach(containerLayout);
    }

    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    /**
     * With priceTip, a priced course takes the same path as an unpriced one. Without it, the
     * course is returned as JSON under "Course" with RESULT_CANCELED, the code this class uses for
     * every returned course.
     */
    public void onCourseSelected(SCourseArgu course) {
        if (priceTip) {
            onCourseChosen(course);
        } else {
            Intent intent = new Intent();
            intent.putExtra("Course", JsonHelper.toJson(course));
            setResult(RESULT_CANCELED, intent);
            finish();
        }


    }

    /**
     * index is not used; the course goes straight to onCourseChosen.
     */
    private void chooseCourse(SCourseArgu course, int index) {
        onCourseChosen(course);
    }

    private void onCourseChosen(SCourseArgu course) {

        // Only series courses are asked for a lecture type; other courses keep the lectureType
        // they already carry.
        if (course.openType == eCourseOpenType.seriesCourses) {
            final DocumentFactory dialog = new DocumentFactory(this, studentCount);
            dialog.show();
            dialog.setSelectedIndex(0);
            dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new DocumentFactory.OnViewClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new DocumentFactory.OnViewClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (dialog.getSelectedType() == null) {
                        ToastUtils.show(SelectCourseActivity.this, ResourceUtils2.getString(R.string.dialog_title_course_type_tip), Toast.LENGTH_SHORT);
                        return;
                    }
                    // The picked type is written into the course object itself, so both the
                    // returned JSON and loadLectureDate see it.
                    course.lectureType = dialog.getSelectedType();
                    if (onlySelectBack) {
                        Intent intent = new Intent();
                        intent.putExtra("Course", JsonHelper.toJson(course));
                        setResult(RESULT_CANCELED, intent);
                        dialog.dismiss();
                        finish();
                    } else {
                        loadLectureDate(course);
                        dialog.dismiss();
                    }
                }
            });

        } else {
            // For a course that is not a series course, the same return-or-query choice is made
            // without a dialog.
            if (onlySelectBack) {
                Intent intent = new Intent();
                intent.putExtra("Course", JsonHelper.toJson(course));
                setResult(RESULT_CANCELED, intent);
                finish();
            } else {
                loadLectureDate(course);
            }
        }
    }

    private void loadLectureDate(SCourseArgu course) {
        // Public or live lectures get the multi-class ScheduleCourseParam with a one-element class
        // list. Any other type, including null, gets the single-group form that also carries
        // studentCount.
        boolean publicLecture = course.lectureType == eLectureType.public_course || course.lectureType == eLectureType.live;
        // true only for series courses; it is later copied into params.isSmartClassroom.
        boolean lectureType = course.openType == eCourseOpenType.seriesCourses;
        showProgressOnUi();
        // groupInfo must be non-null here because its id is read directly. The lambda captures the
        // two flags computed above for onLecturesLoaded.
        ServiceApi.courseService.queryLecturesDate(groupInfo.id, course.lectureType, (response, exception) -> onLecturesLoaded(publicLecture, course, lectureType, response, exception));
    }


    private void onLecturesLoaded(boolean publicLecture, SCourseArgu course, boolean lectureType, UserLecturesDateResponse response, Exception exception) {
        // Runs inside the dismiss listener, so the next screen opens and finish runs only after
        // the loading dialog has closed.
        dismissLoadingWithListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // When firstCourse is false, the shared scheduleCourse path runs instead of this
                // inline copy.
                if (!firstCourse) {
                    scheduleCourse(response, exception, publicLecture, course, lectureType);
                } else {
                    // When the check fails, nothing is launched and the activity stays open.
                    if (ResponseChecker2.check(SelectCourseActivity.this, response, exception, ResourceUtils2.getString(R.string.description_p_ke), false, true)) {

                        if (publicLecture) {
                            List<SGroupInfo> classes = new ArrayList<>();
                            classes.add(groupInfo);
                            ScheduleCourseParam params = new ScheduleCourseParam(course.id, course.title, classes, course.number, true, false, course.lectureType);
                            params.isSmartClassroom = lectureType;
                            // Setting fromEntrance is the only difference from the matching branch
                            // in scheduleCourse.
                            params.fromEntrance = ScheduleCourseParam.eEntrance.fromClass;
                            ScheduleToCourseV2Activity.launch(SelectCourseActivity.this, params);
                        } else {
                            ScheduleCourseParam params = new ScheduleCourseParam(groupInfo, course.id, course.title, course.number, false, false, null, course.lectureType);
                            // This uses the count read in onCreate, which stays 0 for an empty
                            // studentCount.
                            params.mClassMemberCount = studentCount;
                            params.isSmartClassroom = lectureType;
                            params.fromEntrance = ScheduleCourseParam.eEntrance.fromClass;
                            ScheduleToCourseV2Activity.launch(SelectCourseActivity.this, params);
                        }
                        finish();
                    }
                }
            }
        });

    }

    /**
     * Applies the same check and builds the same parameters as the firstCourse branch of
     * onLecturesLoaded, but without fromEntrance. finish runs only when the check passes.
     */
    private void scheduleCourse(UserLecturesDateResponse response, Exception exception, boolean publicLecture, SCourseArgu course, boolean lectureType) {
        if (ResponseChecker2.check(this, response, exception, ResourceUtils2.getString(R.string.description_p_ke), false, true)) {
            if (publicLecture) {
                List<SGroupInfo> classes = new ArrayList<>();
                classes.add(groupInfo);
                ScheduleCourseParam params = new ScheduleCourseParam(course.id, course.title, classes, course.number, true, false, course.lectureType);
                params.isSmartClassroom = lectureType;
                ScheduleToCourseV2Activity.launch(this, params);
            } else {
                ScheduleCourseParam params = new ScheduleCourseParam(groupInfo, course.id, course.title, course.number, false, false, null, course.lectureType);
                // The count read in onCreate, as in onLecturesLoaded.
                params.mClassMemberCount = studentCount;
                params.isSmartClassroom = lectureType;
                ScheduleToCourseV2Activity.launch(SelectCourseActivity.this, params);

            }
            finish();
        }
    }
}
