/*
 * Shows one scheduled course's header (title, teachers, classes, open and end dates) above a paged
 * list of its lectures, and lets permitted users add, edit, annotate, cancel and batch-delete
 * lectures. onCreate reads the SArrangedCourse extra and binds the views. It then builds a
 * ListController, which pulls pages through loadData and draws rows through bindCell. loadData
 * replaces the course field with the server copy and computes each lecture's status; on the first
 * page it also rebuilds the header, add button and status counts. Row cells, the select-all box
 * and the delete bar all read the shared editMode flag and selectedLectures map, so any change to
 * either is followed by refreshEditMode or refreshSelection. Each request that changes lectures
 * ends with a list refresh, and on success most of them post notifier message 40.
 */
package com.quanevan.tyty.inst.ui.course.progress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ba.ListController;
import ba.PagedCellProvider;
import upload.FinishCallback;
import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.service.social.model.course.ArrangeTime;
import com.quanevan.service.social.model.course.CourseDetailV3;
import com.quanevan.service.social.model.course.SArrangedCourse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.SLectureArgu;
import com.quanevan.service.social.model.course.eArrangeTimeType;
import com.quanevan.service.social.model.course.eAssignType;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.social.model.course.eScheduleCourseType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.DateFormatter;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.EndTextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.tyty.inst.customView.TagTextView;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.course.CourseLessonDetailActivity_H;
import com.quanevan.tyty.inst.ui.course.LectureApi;
import com.quanevan.tyty.inst.ui.course.ScheduleToCourseV2Activity;
import com.quanevan.tyty.inst.ui.course.courseDetail.CancelLectureDialog;
import com.quanevan.tyty.inst.ui.course.courseDetail.CourseDetailV3Activity;
import com.quanevan.tyty.inst.ui.course.courseDetail.CourseDetailV3Presenter;
import com.quanevan.tyty.inst.ui.course.courseDetail.CourseDetailV3View;
import com.quanevan.tyty.inst.ui.course.courseDetail.LectureEditOptionDialog;
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.ShowBooksParameter;
import com.quanevan.tyty.inst.ui.course.model.ScheduleCourseParam;
import com.quanevan.tyty.inst.ui.course.remark.RemarkActivity;
import com.quanevan.tyty.inst.ui.opw.items.LectureDataManager;
import com.quanevan.tyty.inst.ui.opw.ui.TeachFlowActivity;
import com.ruffian.library.widget.RCheckBox;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.custom.RAutoLinearLayout;

import lesson.CourseLessonInfo;

import lectureadd.LectureAddGuard;

import lecturecell.LectureCellHolder;


import state.AppState;
import titlebar.TitleBar2;

import timepicker.ArrangeTimeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tracking.ClickTracker;

import kotlin.Unit;

import resource.ResourceUtils2;

import textutil.StringUtils;
import y9.UserNameUtils;
/**
 * Acts as its own PagedCellProvider: the ListController asks it for pages through loadData and for
 * row views through getCellClass, createCellView and bindCell, so list behaviour and activity
 * state live in one object.
 */
public class CourseDetailActivityV2 extends ViewBaseActivity<CourseDetailV3View, CourseDetailV3Presenter> implements PagedCellProvider<SLecture> {
    /**
     * Packs the course into the intent with IntentUtils; onCreate reads it back with the same
     * helper and closes the screen when it is absent.
     */
    public static void start(Context context, SArrangedCourse course) {
        Intent intent = new Intent(context, CourseDetailActivityV2.class);
        IntentUtils.putExtraObject(intent, course);
        context.startActivity(intent);
    }

    private TitleBar2 titleBar;
    private TextView teacherText;
    private TextView assistantText;
    private TagTextView courseNameView;
    private EndTextView groupNameView;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView attendanceText;
    private ColorFiltButton addButton;

    private TextView timeText;

    private PullToRefreshListView lectureListView;
    private ListController<SLecture, ListView> listController;

    private AutoLinearLayout statisticsLayout; //统计信息
    private AutoLinearLayout endLectureLayout; //已结束课程
    private AutoLinearLayout duringLectureLayout; //进行中课程
    private AutoLinearLayout waitLectureLayout; //待开课
    private TextView endCountText, duringCountText, waitCountText;
    //课程选中部分————————————————————————————————
    private RCheckBox selectAllBox;
    /**
     * String ids of every lecture loaded so far, in page order; emptied when the first page is
     * requested again and handed to the book editor together with the row position.
     */
    private final List<String> lectureIds = new ArrayList<>();
    //选中的课程
    private final HashMap<Long, SLecture> selectedLectures = new HashMap<>();
    private SArrangedCourse course;
    /**
     * Guards onSelectAllChanged: while true, a select-all box that becomes unchecked clears every
     * selection held in selectedLectures (a map keyed by lecture id). refreshSelection and
     * loadData set it to false before an uncheck made by code, so removing one row does not wipe
     * the others, and the listener sets it back to true after it has let that uncheck pass.
     */
    private boolean suppressSelectAll = true;

    //底部删除按钮
    private TextView delText;
    /**
     * True while rows show checkboxes and the delete bar confirms deletion instead of entering
     * selection; reset to false by a first-page load, by the cancel area and by a successful batch
     * delete.
     */
    private boolean editMode;
    private RAutoLinearLayout delLayout;
    private ImageView delIcon;
    /**
     * Course settings loaded by fetchCourseDetail from a lecture id; stays null until a fetch
     * succeeds, and the edit menu item fetches it on demand in that case.
     */
    private SCourseArgu courseArgu;//课程

    //编辑模式下
    private AutoFrameLayout expandLayout;
    /**
     * Visibility follows the waiting-lecture count in updateStatCounts, not the in-class count.
     */
    private View endView;
    private View duringView;

    /**
     * Order matters here: the course must be read before any view work, because bindViews ends by
     * starting the first list load, which queries by course.id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        course = IntentUtils.getExtraObject(getIntent(), SArrangedCourse.class);
        // Without a course there is no id to query, so the activity closes before a layout or
        // title bar is set.
        if (course == null) {
            finish();
            return;
        }
        setContentLayout(R.layout.activity_lecture_list_v2);

        titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_kjlb));
        setTitleBar(titleBar);

        bindViews();
        // Any message posted under key 110 reloads the list from its first page; the message
        // payload is ignored by reloadList.
        putListener(110, this::reloadList);
    }

    private void bindViews() {
        courseNameView = (TagTextView) findViewTyped(R.id.tv_course_name);
        groupNameView = (EndTextView) findViewTyped(R.id.tv_class);
        // Limits the class-name text to two lines and sets its colors and size once; the later
        // lookup of the same id does not repeat these calls.
        groupNameView.setMaxLines(2);
        groupNameView.setFocus(false);
        groupNameView.setTextAttrs(R.color.ls_color_gray, R.color.ls_color_gray, R.dimen.font_text_t6);
        teacherText = (TextView) findViewTyped(R.id.tv_teacher);
        assistantText = (TextView) findViewTyped(R.id.tv_assistant);
        groupNameView = (EndTextView) findViewTyped(R.id.tv_class);
        startTimeText = (TextView) findViewTyped(R.id.tv_start_time);
        endTimeText = (TextView) findViewTyped(R.id.tv_end_time);
        attendanceText = (TextView) findViewTyped(R.id.tvAttendance);
        timeText = (TextView) findViewTyped(R.id.tv_time);
        lectureListView = (PullToRefreshListView) findViewTyped(R.id.list);
        statisticsLayout = (AutoLinearLayout) findViewTyped(R.id.ll_lecture_statistics);
        selectAllBox = (RCheckBox) findViewTyped(R.id.checkbox);
        endLectureLayout = (AutoLinearLayout) findViewTyped(R.id.ll_end_lecture);
        duringLectureLayout = (AutoLinearLayout) findViewTyped(R.id.ll_during_lecture);
        waitLectureLayout = (AutoLinearLayout) findViewTyped(R.id.ll_wait_lecture);

        endCountText = (TextView) findViewTyped(R.id.tv_end_count);
        duringCountText = (TextView) findViewTyped(R.id.tv_during_count);
        waitCountText = (TextView) findViewTyped(R.id.tv_wait_count);
        delText = (TextView) findViewTyped(R.id.tv_del);
        delLayout = (RAutoLinearLayout) findViewTyped(R.id.ll_del);
        delIcon = (ImageView) findViewTyped(R.id.iv_del);
        expandLayout = (AutoFrameLayout) findViewTyped(R.id.fl_expand);
        endView = findViewTyped(R.id.v_end);
        duringView = findViewTyped(R.id.v_during);

        // Must stay last: building the controller triggers loading and cell binding, which use
        // every view bound above.
        initLectureList();
    }

    private void reloadList(int what, Object object) {
        if (listController != null) {
            listController.refresh();
        }
    }

    private void initLectureList() {
        // Requests lectures 20 at a time; the controller then calls loadData with growing skip
        // values as more pages are needed.
        listController = new ListController<>(getActivity2(), this, this, lectureListView, 20);
        listController.refresh();
    }

    /**
     * Loads one page of lectures for the course and feeds the result to the controller's callback.
     * On the first page it also redraws all course-level views.
     */
    @Override
    public void loadData(final int skip, final int limit, final DataCallback<SLecture> callback) {
        // A skip of 0 means a fresh first page, so the ids, selections and edit mode left from the
        // previous load are dropped before the request goes out.
        if (skip == 0) {
            lectureIds.clear();
            selectedLectures.clear();
            editMode = false;
        }
        // The course id is sent as a string; the reply carries an updated course whose lectures
        // field holds only this page, plus the overall lecture total for the title.
        ServiceApi.courseService.getArrangedCourse(course.id + "", skip, limit, (result, e) -> {
            if (ResponseChecker2.check(getActivity2(), result, e, ResourceUtils2.getString(R.string.message_tst_get_arranged_lectured_info))) {
                // A reply that passes the check but lacks the course or its lecture list falls
                // through to the error callback at the end, exactly like a failed check.
                if (result.course != null && result.course.lectures != null) {
                    // From here on header, permissions and counts use the server copy; its
                    // lectures field holds only the page just loaded.
                    course = result.course;
                    suppressSelectAll = false;
                    // Statuses are computed locally before the list sees the rows, because
                    // bindCell, the menu and the detail flow all read lectureStatus.
                    List<SLecture> lectures = markLectureStatus(result.course.lectures);
                    callback.onLoaded(lectures, null);
                    // First page: rebuild header, add button and counts. Later pages only refresh
                    // the selection, because the item count grew: with 20 rows all selected,
                    // loading 20 more gives 20 of 40 and the select-all box unchecks.
                    if (skip == 0) {
                        refreshCourseViews();
                        // When the first lecture of the page belongs to a series course, the
                        // header time column gets the wider weight that series rows also use.
                        if (!result.course.lectures.isEmpty() && result.course.lectures.get(0).isSeriesCourses()) {
                            applyWideWeight(timeText);
                        }
                        updateStatCounts();
                    } else {
                        //更新选中信息
                        refreshSelection();
                    }
                    // Title reads the list title plus the formatted total in full-width brackets;
                    // for example, a total of 12 is put into title_course_count and wrapped as
                    // "（…）".
                    titleBar.setTitle(ResourceUtils2.getString(R.string.title_kjlb) + "（" + String.format(ResourceUtils2.getString(R.string.title_course_count), result.total) + "）");

                    for (SLecture sLecture : result.course.lectures) {
                        lectureIds.add(sLecture.id + "");
                    }
                    // The course settings are fetched once, using the first lecture's id; the
                    // callback result is ignored here because a success already stores courseArgu.
                    if (courseArgu == null && !result.course.lectures.isEmpty()) {
                        fetchCourseDetail(result.course.lectures.get(0).id + "", success -> {
                        });
                    }
                    return;
                }
            }
            // Reached on a failed check or missing data; the controller receives no items and a
            // ResponseException wrapping the request error, which may be null.
            callback.onLoaded(null, new ResponseException(e));
        });
    }

    private void refreshCourseViews() {
        bindCourseInfo();
        setupAddButton();
    }

    /**
     * Series courses never allow adding lectures; for other courses the manage permission for the
     * current course teacher and assistant decides.
     */
    private boolean canAddLectures(SArrangedCourse arrangedCourse) {
        if (arrangedCourse.openType == eCourseOpenType.seriesCourses) {
            return false;
        }
        return AppState.canManageCourse(course.teacher.userId, course.assistant);
    }

    /**
     * The title button is created at most once and reused by later first-page loads; its listener
     * keeps the live flag taken from lectureType when it was created.
     */
    private void setupAddButton() {
        if (canAddLectures(course)) {
            if (addButton == null) {
                addButton = titleBar.addButton(R.string.button_x_zeng);
                addButton.setOnClickListener(createAddListener(course.lectureType.isLive()));
            }
        } else if (addButton != null) {
            addButton.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the ended, waiting and in-class counters; the ended and waiting rows always show,
     * while the in-class row is hidden when its count is 0.
     */
    private void updateStatCounts() {
        endCountText.setText(course.classOver + "");
        endLectureLayout.setVisibility(View.VISIBLE);
        waitCountText.setText(course.waitingClass + "");
        waitLectureLayout.setVisibility(View.VISIBLE);
        duringCountText.setText(course.inClass + "");
        duringLectureLayout.setVisibility(course.inClass == 0 ? View.GONE : View.VISIBLE);
        duringView.setVisibility(course.waitingClass == 0 ? View.GONE : View.VISIBLE);
        //删除按钮的变化
        refreshSelection();//更新选择数量

        // Each first-page load starts the bottom bar outside edit mode: cancel area and select-all
        // box hidden, and all three listeners set again.
        expandLayout.setVisibility(View.GONE);
        //有管理权限时才显示删除
        if (AppState.canManageCourse(course.teacher.userId, course.assistant)) {
            // The delete bar is offered only to users who may manage this course, checked against
            // its teacher and assistant.
            delLayout.setVisibility(View.VISIBLE);
        } else {
            delLayout.setVisibility(View.GONE);
        }

        delLayout.setOnClickListener(this::onDelClick);
        //进入编辑模式后的取消
        expandLayout.setOnClickListener(this::onCancelEditClick);
        selectAllBox.setVisibility(View.GONE);
        selectAllBox.setOnCheckedChangeListener(this::onSelectAllChanged);
    }

    /**
     * First tap enters edit mode; a tap while in edit mode starts deleting the selection.
     */
    private void onDelClick(View v) {
        ClickTracker.onClick(v);
        onDeleteModeClick();
    }

    /**
     * Leaves edit mode but keeps selectedLectures, so entering edit mode again shows the same rows
     * checked.
     */
    private void onCancelEditClick(View v) {
        ClickTracker.onClick(v);
        editMode = false;
        refreshEditMode();
    }

    /**
     * Trace: a user uncheck with the flag true clears the selection; an uncheck from
     * refreshSelection arrives with the flag false, so only the flag is reset and the other
     * selections stay. Any check then adds all loaded rows.
     */
    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        ClickTracker.onCheckedChanged(buttonView, isChecked);
        if (suppressSelectAll) {
            if (!isChecked) {
                selectedLectures.clear();
            }
        } else {
            suppressSelectAll = true;
        }

        if (isChecked) {
            // Uses put keyed by id, so rows already selected are overwritten rather than counted
            // twice; only rows loaded so far are selected.
            for (int i = 0; i < listController.getItems().size(); i++) {
                selectedLectures.put(listController.getItem(i).id, listController.getItem(i));
            }
        }
        refreshEditMode();
    }

    /**
     * notifyDataChanged runs first so bindCell redraws every row's checkbox and more button for
     * the new mode. In edit mode the delete bar's look comes from refreshSelection; outside it is
     * set back to enabled theme colors here.
     */
    private void refreshEditMode() {
        listController.notifyDataChanged();
        if (editMode) {
            delIcon.setVisibility(View.GONE);
            expandLayout.setVisibility(View.VISIBLE);
            refreshSelection();//更新选择数量
            selectAllBox.setVisibility(View.VISIBLE);
        } else {
            delIcon.setVisibility(View.VISIBLE);
            expandLayout.setVisibility(View.GONE);
            delLayout.setClickable(true);
            selectAllBox.setVisibility(View.GONE);
            delText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
            delLayout.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_1));
        }
    }

    /**
     * The select-all box is checked only when every loaded row is selected and at least one row
     * exists; 0 of 0 stays unchecked. Its text shows the selected count.
     */
    private void refreshSelection() {
        //更新删除按钮
        updateDelButton();
        selectAllBox.setText(String.format(ResourceUtils2.getString(R.string.description_course_selected_count), selectedLectures.size()));
        if (selectedLectures.size() == listController.getItems().size() && selectedLectures.size() != 0) {
            selectAllBox.setChecked(true);
        } else {
            suppressSelectAll = false;
            selectAllBox.setChecked(false);
        }
    }

    private void updateDelButton() {
        // The bar is disabled only in edit mode with nothing selected; outside edit mode it stays
        // clickable because a tap there enters edit mode.
        if (selectedLectures.size() == 0 && editMode) {
            delLayout.setClickable(false);
            delText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_course_place_text));
            delLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#33C9CDD4"));
        } else {
            delLayout.setClickable(true);
            delText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
            delLayout.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_1));
        }
    }

    /**
     * Holder class the controller uses for row views; createCellView builds them through the same
     * class.
     */
    @Override
    public Class<?> getCellClass() {
        return LectureCellHolder.class;

    }

    @Override
    public View createCellView(ViewGroup viewGroup) {
        return LectureCellHolder.create(viewGroup);
    }

    /**
     * Redraws one row from its lecture and the current editMode and selection; rows are reused, so
     * each listener and text is set every time.
     */
    @Override
    public void bindCell(int position, View contentView, SLecture lecture) {
        // Views whose tag is not a LectureCellHolder are left untouched.
        if (contentView.getTag() instanceof LectureCellHolder) {
            LectureCellHolder holder = (LectureCellHolder) contentView.getTag();

            holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);//是否显示选择框
            // The old listener is removed before restoring the checked state, so a reused row does
            // not report that change for the lecture it showed earlier and alter selectedLectures.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(selectedLectures.get(lecture.id) != null);//恢复选择状态

            // In edit mode a row tap toggles the checkbox, which in turn goes through the listener
            // set just below.
            holder.contentLayout.setOnClickListener(v -> onLectureItemClick(holder, lecture, v));
            if (editMode) {
                // Only edit mode gets a checkbox listener; outside edit mode the box is hidden and
                // has none.
                holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onLectureCheckChanged(lecture, buttonView, isChecked));
                // INVISIBLE keeps the button's space so the row layout does not shift between
                // modes.
                holder.moreButton.setVisibility(View.INVISIBLE);
            } else {
                holder.moreButton.setVisibility(View.VISIBLE);
            }

            // Positions start at 0, so the first row shows 1.
            holder.indexText.setText(position + 1 + "");

            if (lecture.isSeriesCourses()) {
                holder.seriesTitleText.setVisibility(View.VISIBLE);
                applyWideWeight(holder.introText);
                // An empty title marks the row to show the course title instead of its own.
                boolean isNewExam = TextUtils.isEmpty(lecture.title);
                String timeText = DateUtils.formatTimeRangeNoWeekday(lecture.startTime, lecture.endTime, false, true);
                String content = isNewExam ? lecture.courseTitle : lecture.title;
                holder.timeText.setText(timeText);
                holder.timeText.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                holder.seriesTitleText.setText(content);
            } else {
                holder.timeText.setText(DateUtils.formatTimeRangeNoWeekday(lecture.startTime, lecture.endTime, true, true));
            }

            // Status text comes from the status computed in markLectureStatus during loading.
            holder.statusText.setText(lecture.lectureStatus.getStatusString());

            //总学时
            if (lecture.lectureStatus == eLectureStatus.not_start && lecture.attendanceNumber == 0) {
                // A lecture not started with zero attendance shows "-" for periods and attendance;
                // a lecture not started with 3 attended falls to the other branch and shows its
                // numbers.
                holder.periodText.setText("-");
            } else {
                holder.periodText.setText(lecture.getTotalClassPeriodWithoutZero());
            }
            //出勤人数
            if (lecture.lectureStatus == eLectureStatus.not_start && lecture.attendanceNumber == 0) {
                // The listener is removed and clicks turned off, so a reused row does not keep the
                // previous lecture's attendance link.
                holder.attendanceText.setText("-");
                ResourceUtils2.setTextColor(holder.attendanceText, R.color.ls_color_black);
                holder.attendanceText.setOnClickListener(null);
                holder.attendanceText.setClickable(false);
            } else {
                // Shows attended over enrolled, for example 12/15, in theme color, and opens the
                // lecture's attendance detail on tap.
                holder.attendanceText.setText(lecture.attendanceNumber + "/" + lecture.sdutentNumber);
                ResourceUtils2.setTextColor(holder.attendanceText, R.color.ls_color_theme);
                holder.attendanceText.setOnClickListener(v -> onAttendanceStatClick(lecture, v));
            }

            // The lambda keeps this row's position, which onEditBooks later passes to the book
            // editor.
            holder.moreButton.setOnClickListener(v -> onMoreClick(lecture, position, holder, v));
        }
    }

    /**
     * Left empty: the controller's visibility hint needs no handling here.
     */
    @Override
    public void setCellVisible(View view, boolean visible) {
    }

    private void onLectureItemClick(LectureCellHolder holder, SLecture lecture, View v) {
        ClickTracker.onClick(v);
        // In edit mode a tap only toggles selection and never opens the lecture.
        if (editMode) {
            holder.checkBox.setChecked(!holder.checkBox.isChecked());
            return;
        }
        CourseDetailV3Activity.Companion.start(this, lecture.id);
    }

    /**
     * Adds or removes the lecture by id, then refreshes the count, select-all state and delete
     * bar.
     */
    private void onLectureCheckChanged(SLecture lecture, CompoundButton buttonView, boolean isChecked) {
        ClickTracker.onCheckedChanged(buttonView, isChecked);
        if (isChecked) {
            selectedLectures.put(lecture.id, lecture);
        } else {
            selectedLectures.remove(lecture.id);
        }
        refreshSelection();
    }

    private void onAttendanceStatClick(SLecture lecture, View v) {
        ClickTracker.onClick(v);
        LectureDetailActivity.start(getActivity2(), lecture.groupId, lecture.id, lecture.lectureType, lecture.assignType, lecture.startTime, lecture.endTime);
    }

    private void onMoreClick(SLecture lecture, int position, LectureCellHolder holder, View v) {
        ClickTracker.onClick(v);
        showLectureMenu(lecture, position, holder);
    }


    /**
     * Returns false; row taps are handled by the listeners set in bindCell instead.
     */
    @Override
    public boolean onItemClick(int position, SLecture item) {
        return false;
    }

    private void bindCourseInfo() {
        //课程名称，简介
        List<String> infoList = new ArrayList<>();
        // The tag gets the color ls_color_theme_80 only when the type name equals the string
        // description_x_xia; any other type gets ls_color_yellow_new.
        String typeName = IntentUtils.getLectureTypeName(course.lectureType);
        infoList.add(typeName);
        List<Integer> colorIdList = new ArrayList<>();
        if (ResourceUtils2.getString(R.string.description_x_xia).equals(typeName)) {
            colorIdList.add(R.color.ls_color_theme_80);
        } else {
            colorIdList.add(R.color.ls_color_yellow_new);
        }
        courseNameView.setContentAndTag(course.title, infoList, colorIdList);

        //老师名
        teacherText.setText(formatLabel(R.string.description_host_speaker, UserNameUtils.getDisplayName(course.teacher)));
        //助教
        assistantText.setText(formatLabel(R.string.description_ass_speake, UserNameUtils.getDisplayName(course.assistant)));
        //一对一课程需要隐藏助教
        assistantText.setVisibility(isOneToOneCourse() ? View.GONE : View.VISIBLE);
        //班级名
        StringBuilder groupNames = new StringBuilder();
        // Builds the label, then names joined with "、": ["A", "B"] gives label + "：A、B" plus a
        // suffix with count 2. Since the label is already appended, the builder is never empty, so
        // isFirst alone decides the separator.
        groupNames.append(ResourceUtils2.getString(R.string.description_b_ji_ban)).append("：");
        if (course.groupNameList != null) {
            boolean isFirst = true;
            for (String name : course.groupNameList) {
                if (TextUtils.isEmpty(groupNames.toString()) || isFirst) {
                    isFirst = false;
                } else {
                    groupNames.append("、");
                }
                groupNames.append(name);
            }
            groupNameView.setText(groupNames.toString(), "(" + String.format(ResourceUtils2.getString(R.string.description_class_count_android), String.valueOf(course.groupNameList.size())) + ")");
        } else {
            // Without a name list, falls back to the single group's title, or to the bare label
            // when the group is null.
            if (course.group != null) {
                groupNames.append(course.group.title);
            }
            groupNameView.setText(groupNames.toString(), "");
        }

        //课程时间
        DateFormatter df = new DateFormatter(false);
        // The open date is the first start time on the page just loaded; no lectures shows "-".
        if (course.lectures == null || course.lectures.isEmpty()) {
            startTimeText.setText(ResourceUtils2.getString(R.string.button_open_class) + "：-");
        } else {
            startTimeText.setText(ResourceUtils2.getString(R.string.button_open_class) + "：" + df.format(DateUtils.dateFormat, course.lectures.get(0).startTime, true));
        }

        // The end date comes from lastCourseDate; an empty value shows "-".
        if (TextUtils.isEmpty(course.lastCourseDate)) {
            endTimeText.setText(ResourceUtils2.getString(R.string.button_course_jk) + "：-");
        } else {
            endTimeText.setText(ResourceUtils2.getString(R.string.button_course_jk) + "：" + df.format(DateUtils.dateFormat, course.lastCourseDate, true));
        }

        // The attendance table link is shown only when attendance may be viewed for this course's
        // teacher.
        if (AppState.canViewAttendance(course.teacher.userId)) {
            attendanceText.setVisibility(View.VISIBLE);
            attendanceText.setOnClickListener(this::onAttendanceClick);
        } else {
            attendanceText.setVisibility(View.GONE);
        }
    }

    /**
     * 一对一课程
     */
    private boolean isOneToOneCourse() {
        // For inst sessions a course also counts as one-to-one when it has no assistant; in other
        // sessions only the live one-to-one type counts.
        boolean isInst = AppContext.AppSession.isInst();
        if (isInst) {
            return course.lectureType == eLectureType.one_to_one_live || course.assistant == null;
        } else {
            return course.lectureType == eLectureType.one_to_one_live;
        }
    }

    /**
     * Appends the value to the label, or the description_wu string when the value is null or
     * empty.
     */
    private String formatLabel(int labelResId, String value) {
        return ResourceUtils2.getString(labelResId) + (TextUtils.isEmpty(value) ? ResourceUtils2.getString(R.string.description_wu) : value);
    }

    private void onAttendanceClick(View v) {
        ClickTracker.onClick(v);
        AttendanceTableActivity.start(CourseDetailActivityV2.this, course);
    }

    /**
     * In edit mode one selected lecture opens the same cancel dialog as the row menu; two or more
     * open a confirmation with the count. With zero selected updateDelButton has already made the
     * bar unclickable.
     */
    private void onDeleteModeClick() {
        if (editMode) {
            Iterator<Map.Entry<Long, SLecture>> iterator = this.selectedLectures.entrySet().iterator();
            if (this.selectedLectures.size() == 1) {
                if (iterator.hasNext()) {
                    SLecture next = iterator.next().getValue();
                    showCancelLectureDialog(next);
                }
            } else {
                // The iterator is created before the dialog and is only read when the user
                // confirms, inside deleteSelected.
                new BoardPageManager(this, this.selectedLectures.size(), () -> deleteSelected(iterator)).show();
            }
        } else {
            editMode = true;
            refreshEditMode();
        }
    }

    /**
     * Shows the cancel dialog for one lecture and routes the chosen option to
     * onCancelLectureChosen.
     */
    private void showCancelLectureDialog(SLecture lecture) {
        String timeText = DateUtils.formatTimeRange(lecture.startTime, lecture.endTime, false, true);
        // && binds tighter than ||, so this is true when a series lecture's course has no arrange
        // time type, or the type is calendar, or the course has no arrange times; the negation
        // goes to the dialog.
        boolean noPermission = lecture.isSeriesCourses() && course.arrangeTimeType == null || course.arrangeTimeType == eArrangeTimeType.calendar || course.arrangeTimes == null || course.arrangeTimes.size() == 0;
        new CancelLectureDialog(getActivity2(), option -> onCancelLectureChosen(lecture, option), timeText, !noPermission, null).show();
    }

    /**
     * Opens the lecture's book editor from the row menu.
     */
    private void onAddBooksClick(SLecture lecture, int position, View v) {
        ClickTracker.onClick(v);
        //编辑讲次 资料
        onEditBooks(lecture, position);

    }

    /**
     * Series lectures open their lesson by course id and lesson index, then the teaching flow.
     * Other lectures use the full editor with course id, position and id list when the user may
     * edit the course teacher, and the short form otherwise.
     */
    private void onEditBooks(SLecture lecture, int position) {
        if (lecture.getOpenType() == eCourseOpenType.seriesCourses) {
            LectureDataManager.getInstance().openLessonById(getActivity2(), String.valueOf(lecture.courseId), String.valueOf(lecture.lessonIndex), info -> {
                openTeachFlow(lecture, info);
            });
        } else {
            if (canEditTeacher(course.teacher.userId)) {
                ShowBooksParameter.edit(getActivity2(), lecture, String.valueOf(course.id), position, lectureIds, lecture.teacher.userId);
            } else {
                ShowBooksParameter.edit(getActivity2(), lecture, !StringUtils.isEmpty(lecture.groupId), false);
            }
        }
    }

    /**
     * Opens the remark screen for a finished lecture.
     */
    private void onRemarkClick(SLecture lecture, View v) {
        ClickTracker.onClick(v);
        RemarkActivity.startRemark(getActivity2(), lecture);
    }

    private void onCancelLectureClick(SLecture lecture, View v) {
        ClickTracker.onClick(v);
        showCancelLectureDialog(lecture);
    }

    /**
     * Option 0 deletes only this lecture; any other option cancels this lecture and the ones after
     * it. Both refresh the list whether or not the request succeeded, and only success posts
     * notifier message 40 with delay argument 1000.
     */
    private Unit onCancelLectureChosen(SLecture lecture, Integer option) {
        if (option == 0) {
            ServiceApi.courseService.deleteLecture(lecture.id + "", new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception e) {
                    if (ResponseChecker2.checkAndToast(getActivity2(), response, e, ResourceUtils2.getString(R.string.message_sckj), false, true)) {
                        AppContext.AppFlags.notifier.sendDelayed(40, null, 1000);
                    }
                    listController.refresh();
                }
            });
        } else {
            ServiceApi.courseService.cancelFollowingLectures(lecture.id + "", new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception e) {
                    if (ResponseChecker2.checkAndToast(getActivity2(), response, e, ResourceUtils2.getString(R.string.message_sckj), false, true)) {
                        AppContext.AppFlags.notifier.sendDelayed(40, null, 1000);
                    }
                    listController.refresh();
                }
            });
        }
        // The Kotlin callback expects Unit, so null is returned.
        return null;
    }

    /**
     * Option 0 opens lesson detail and passes its result on as this activity's result; any other
     * option opens the schedule editor with a param built from the courseArgu field and the
     * course's single group.
     */
    private Unit onLectureOptionSelected(SLecture lecture, boolean hasPermission, SCourseArgu courseArgu, Integer option) {
        if (option == 0) {
            CourseLessonDetailActivity_H.start(getResultHelper(), lecture, hasPermission, courseArgu, new ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    setResult(Activity.RESULT_OK, data);
                }
            });

        } else {
            List<SGroupInfo> mGroupInfoLists = new ArrayList<>();
            mGroupInfoLists.add(course.group);
            ScheduleCourseParam param = buildScheduleParam(lecture, this.courseArgu, mGroupInfoLists);
            ScheduleToCourseV2Activity.launchForEdit(getActivity2(), param, this.courseArgu, lecture, new ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    // The list reloads only when the editor returns data with result code 171.
                    if (data != null && resultCode == 171) {
                        listController.refresh();
                    }
                }
            });
        }
        return null;
    }

    /**
     * Sends the new lectures and reports success or failure to the callback through onAddFinished.
     */
    private void submitLectureArgu(SLectureArgu schedule2Arg, final FinishCallback finishCallback) {
        ServiceApi.courseService.addLectures(schedule2Arg, (baseResponse, exception) -> onAddFinished(finishCallback, baseResponse, exception));

    }

    /**
     * True for admins or when the given teacher id is the signed-in user.
     */
    private boolean canEditTeacher(String teacherId) {
        return AppState.isAdmin() || AppContext.AppSession.isCurrentUser(teacherId);
    }

    /**
     * Turns the checked response into a boolean for the callback; both outcomes reach the
     * callback.
     */
    private static void onAddFinished(FinishCallback finishCallback, BaseResponse baseResponse, Exception e) {
        if (ResponseChecker2.checkResponse(baseResponse, e, ResourceUtils2.getString(R.string.message_tst_add))) {
            finishCallback.onFinish(true);
        } else {
            finishCallback.onFinish(false);
        }
    }

    /**
     * Collects the selected lecture ids as strings from the iterator made in onDeleteModeClick,
     * then sends one batch delete.
     */
    private void deleteSelected(Iterator<Map.Entry<Long, SLecture>> iterator) {
        List<String> lessonIds = new ArrayList<>();
        while (iterator.hasNext()) {
            lessonIds.add(iterator.next().getKey() + "");
        }
        deleteLectures(lessonIds);
    }

    private void deleteLectures(List<String> lessonIds) {
        ServiceApi.courseService.deleteLectures(lessonIds, (response, e) -> onDeleteFinished(response, e));
    }

    /**
     * On success, leaves edit mode and reloads; on failure nothing changes, so edit mode and the
     * selection remain.
     */
    private void onDeleteFinished(BaseResponse response, Exception e) {
        if (ResponseChecker.check(CourseDetailActivityV2.this, response, e, ResourceUtils2.getString(R.string.button_s_chu), true)) {
            AppContext.AppFlags.notifier.sendDelayed(40, null, 1000);
            editMode = false;
            refreshEditMode();
            listController.refresh();
        }
    }

    /**
     * Adding runs in steps: pick times in ArrangeTimeDialog, pass LectureAddGuard's check, build
     * the argument in addNewLectures, send it, then onScheduleDone.
     */
    private void onNewLectureClick(final boolean isForLive, View v) {
        ClickTracker.onClick(v);
        ArrangeTimeDialog choiceDlg = new ArrangeTimeDialog(getActivity2(), ResourceUtils2.getString(R.string.title_new_lecture));
        choiceDlg.setOnConfirmListener((list) -> {
            showLecturePicker(isForLive, list);
        });
        choiceDlg.show();
    }

    private void showLecturePicker(boolean isForLive, List list) {
        //新增讲次
        LectureAddGuard.getInstance().check(getActivity2(), true, true, isForLive, confirmed -> {
            addNewLectures(list, confirmed);
        });
    }

    /**
     * The raw list is copied into an ArrangeTime array, so every element must be an ArrangeTime or
     * toArray throws ArrayStoreException. teacherId is set only when the course has a teacher.
     */
    private void addNewLectures(List arrangeTimes, boolean confirmed) {
        if (confirmed) {
            SLectureArgu schedule2Arg = new SLectureArgu();
            schedule2Arg.arrangeTimes = (ArrangeTime[]) arrangeTimes.toArray(new ArrangeTime[]{});
            schedule2Arg.arrangeCourseId = course.id;
            if (course.teacher != null) {
                schedule2Arg.teacherId = course.teacher.getID();
            }
            schedule2Arg.title = course.title;
            schedule2Arg.needRecord = course.needRecord;
            // The progress shown here is always dismissed in onScheduleDone, on success and on
            // failure.
            showProgressOnUi();
            submitLectureArgu(schedule2Arg, success -> onScheduleDone(success));
        }
    }

    /**
     * On success reloads the list and posts notifier message 40; the loading indicator is
     * dismissed either way.
     */
    private void onScheduleDone(boolean success) {
        if (success) {
            listController.refresh();
            AppContext.AppFlags.notifier.sendDelayed(40, null, 1000);
        }
        dismissLoading();
    }

    /**
     * Builds the row's more menu: detail always, books only when canAddLecture holds, remarks also
     * needs a finished lecture, edit always, delete only with course manage permission.
     */
    private void showLectureMenu(final SLecture lecture, final int position, LectureCellHolder holder) {
        SheetMenuBuilder builder = new SheetMenuBuilder();
        //课程详情
        builder.addItem(ResourceUtils2.getString(R.string.button_d_ming), v -> onLectureDetailClick(lecture, v));
        //编辑讲次资料
        if (canAddLecture()) {
            // Book editing shares the canAddLecture check with the remark item below.
            builder.addItem(ResourceUtils2.getString(R.string.description_add_lecturebooks_desc), v -> onAddBooksClick(lecture, position, v));
        }
        // Remarks are offered only for lectures whose computed status is done.
        if (canAddLecture() && lecture.lectureStatus == eLectureStatus.done) {
            //添加课后点评
            builder.addItem(ResourceUtils2.getString(R.string.description_khdp), v -> onRemarkClick(lecture, v));
        }
        //课程编辑
        new SCourseArgu().arrangeTimeType = course.arrangeTimeType;
        builder.addItem(ResourceUtils2.getString(R.string.button_b_ji_bian), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // courseArgu can still be null if the first fetch failed or has not returned; it
                // is then fetched with this lecture's id and a failure is only logged.
                if (courseArgu == null) {
                    fetchCourseDetail(String.valueOf(lecture.id), success -> {
                        if (success) {
                            openLessonDetail(lecture, courseArgu);
                        } else {
                            LSLogUtils.d("获取课程失败" + lecture.id);
                        }
                    });
                } else {
                    openLessonDetail(lecture, courseArgu);
                }
            }
        });
        //删除讲次
        if (AppState.canManageCourse(course.teacher.userId, course.assistant)) {
            // Delete opens the same cancel dialog that a single selection uses.
            builder.addItem(ResourceUtils2.getString(R.string.button_s_chu), v -> onCancelLectureClick(lecture, v));
        }
        builder.setStyle(LSSheetMenu.Style.itemStyle);
        // Menu width is 280 for English and 180 for other languages.
        builder.setWidth(AppContext.KidsSetting2.language == eLan.en ? 280 : 180);
        builder.attach(getActivity2(), holder.moreButton);
        builder.show();
    }

    /**
     * Does nothing for inst sessions. Otherwise picks between direct lesson detail and an
     * edit-option dialog.
     */
    private void openLessonDetail(SLecture lecture, SCourseArgu c) {
        if (AppContext.AppSession.isInst()) {
            return;
        }
        eLectureStatus lectureStatus = LectureApi.getStatus(lecture);
        // hasPermission needs both an editable status and arrange permission. Reservation-sourced
        // lectures, calendar courses and lectures in progress or finished go straight to detail;
        // the rest go to detail without arrange permission, or to the option dialog with it.
        boolean hasPermission = LectureApi.isEditableStatus(lectureStatus) && AppState.canArrangeCourse();
        //添加资料和班级安排权限
        if (lecture.arrangeCourseSourseType == eArrangeCourseSourseType.reservation ||
                c.arrangeTimeType == eArrangeTimeType.calendar
                || lectureStatus == eLectureStatus.doing || lectureStatus == eLectureStatus.done) {
            CourseLessonDetailActivity_H.start(getResultHelper(), lecture, hasPermission, c, new ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    setResult(Activity.RESULT_OK, data);
                    // The result is passed on and the list reloaded, so edits made in the detail
                    // screen show in the rows.
                    listController.refresh();

                }
            });
        } else {
            if (!AppState.canArrangeCourse()) {
                CourseLessonDetailActivity_H.start(getResultHelper(), lecture, hasPermission, c, new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        setResult(Activity.RESULT_OK, data);
                        listController.refresh();

                    }
                });

            } else {
                // The chosen option is handled by onLectureOptionSelected, which receives the same
                // permission flag and settings.
                new LectureEditOptionDialog(getActivity2(), option -> onLectureOptionSelected(lecture, hasPermission, c, option)).show();
            }
        }
    }

    /**
     * Returns without launching when the lesson lookup gave no info; otherwise opens the teaching
     * flow for this lecture's course, id and source course.
     */
    private void openTeachFlow(SLecture lecture, CourseLessonInfo courseLessonInfo) {
        if (courseLessonInfo == null) {
            return;
        }
        TeachFlowActivity.launch(getActivity2(), lecture.courseId, String.valueOf(lecture.id), lecture.sourceCourseId, true, false, false, false);
    }

    /**
     * Same target as the attendance cell tap, opened from the menu instead.
     */
    private void onLectureDetailClick(SLecture lecture, View v) {
        ClickTracker.onClick(v);
        LectureDetailActivity.start(getActivity2(), lecture.groupId, lecture.id, lecture.lectureType, lecture.assignType, lecture.startTime, lecture.endTime);
    }

    /**
     * Uses the lecture-edit permission for the course teacher; it gates book editing and remarks
     * in the menu.
     */
    private boolean canAddLecture() {
        return AppState.canEditLecture(course.teacher.userId);
    }

    /**
     * Stores the fetched settings in courseArgu only on success; the callback always runs, with
     * true or false.
     */
    private void fetchCourseDetail(String lessonId, FinishCallback finishCallback) {
        ServiceApi.courseService.getCourseDetailV3(lessonId, new ResponseCallback<CourseDetailV3>() {
            @Override
            public void onResponse(CourseDetailV3 result, Exception e) {
                if (ResponseChecker2.checkResult(getActivity2(), result, e)) {
                    courseArgu = result.getCourseDetail();
                    finishCallback.onFinish(true);
                } else {
                    finishCallback.onFinish(false);

                }
            }
        });
    }

    /**
     * Wraps onNewLectureClick with the live flag fixed when the listener is made.
     */
    public View.OnClickListener createAddListener(final boolean isForLive) {
        return (View v) -> {
            onNewLectureClick(isForLive, v);
        };

    }

    /**
     * 计算各讲次的状态
     */
    private List<SLecture> markLectureStatus(List<SLecture> lectureList) {
        // Writes the status into each lecture in place and returns the same list; null or empty
        // input is returned unchanged.
        if (lectureList != null && lectureList.size() > 0) {
            for (SLecture lecture : lectureList) {
                lecture.lectureStatus = LectureApi.getStatus(lecture);
            }
        }
        return lectureList;
    }

    //修改宽度
    private void applyWideWeight(View view) {
        // A view without params gets width 0 and full height, so the weight alone sizes it.
        // Existing params must be AutoLinearLayout.LayoutParams or the cast below throws.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new AutoLinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        AutoLinearLayout.LayoutParams layoutParams = (AutoLinearLayout.LayoutParams) view.getLayoutParams();
        // Weight 5.5 is relative to the sibling views' weights in the same row.
        layoutParams.weight = 5.5f;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Fills the schedule editor's input from the lecture and course settings.
     */
    private ScheduleCourseParam buildScheduleParam(SLecture lecture, SCourseArgu courseArgu, List<SGroupInfo> mGroupInfoLists) {
        ScheduleCourseParam scheduleCourseParam = new ScheduleCourseParam();
        scheduleCourseParam.mCourseName = courseArgu.title;
        scheduleCourseParam.mCourseId = courseArgu.id;
        // A public course lecture with groups allows batch group selection with the given list;
        // otherwise whole-school lectures schedule to all, and the rest take the first group.
        if (lecture.lectureType == eLectureType.public_course && lecture.groupIds.size() != 0 && lecture.groupIds.size() > 0) {
            scheduleCourseParam.mCanBatchSelect = true;
            scheduleCourseParam.mGroupInfoLists = mGroupInfoLists;
        } else {
            if (lecture.assignType == eAssignType.inst) {
                scheduleCourseParam.mIsSchedule2AllSchool = true;
            } else if (mGroupInfoLists != null) {
                // 默认给的第一个
                scheduleCourseParam.groupInfo = mGroupInfoLists.get(0);
            }
        }
        // Example: settings number 10 and lessonIndex "4" give lessonNo 3 and mNumber 7, matching
        // lessons 4 through 10. An unparsable or null index keeps lessonNo 0, so mNumber equals
        // the full number.
        int lessonNo = 0;
        try {
            lessonNo = Integer.parseInt(lecture.lessonIndex) - 1;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        //排课界面展示用来做修改的课程安排
        scheduleCourseParam.mNumber = courseArgu.number - lessonNo;
        // Person-assigned lectures schedule to a person, and the public flag follows the lecture
        // type.
        scheduleCourseParam.mScheduleToPerson = lecture.assignType == eAssignType.person;
        scheduleCourseParam.mIsPublic = lecture.lectureType == eLectureType.public_course;
        scheduleCourseParam.mLectureType = lecture.lectureType;
        // Calendar-arranged courses open the calendar scheduler; every other arrange type opens
        // the regular one.
        if (courseArgu.arrangeTimeType == eArrangeTimeType.calendar) {
            scheduleCourseParam.mScheduleCourseType = eScheduleCourseType.Calendar;
        } else {
            scheduleCourseParam.mScheduleCourseType = eScheduleCourseType.Regular;
        }
        scheduleCourseParam.isSmartClassroom = lecture.getOpenType() == eCourseOpenType.seriesCourses;
        scheduleCourseParam.hasGratis = lecture.hasGratis;
        //从编辑课程的入口进入
        scheduleCourseParam.fromEntrance = ScheduleCourseParam.eEntrance.fromEditFollowCourse;
        // If the start date-time fails to parse, defaultStartDate stays unset and the param is
        // still returned.
        try {
            scheduleCourseParam.defaultStartDate = DateUtils.dateTimeFormat
                    .parseCalendar(lecture.startDateTime).getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scheduleCourseParam;
    }



}
