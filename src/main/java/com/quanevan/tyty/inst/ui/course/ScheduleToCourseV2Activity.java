/*
 * Collects the settings for scheduling a course's lectures and submits them through
 * ScheduleCoursePresenter: the course, the target class, students or groups, the main and
 * assistant teacher, class period, classroom, resolution, classroom color and layout, and weekly
 * or calendar times. onCreate reads the ScheduleCourseParam extra and builds the presenter. It
 * then creates either a single Regular tab (when editing a follow-up course) or a Regular and a
 * Calendar tab, and fills initial data from the intent or from service calls. The tabs reach the
 * presenter and the BookUtils listener through the delegate; each numeric type code the listener
 * gets opens a picker, dialog or child activity whose result is written into the presenter or its
 * scheduleParam, followed by refreshCourseViews or updateCourseViews on each existing tab. The
 * weekly time picker is built in onStart and the calendar picker on the first switch to the
 * Calendar tab, and the confirm button submits with the type of the selected tab.
 */
package com.quanevan.tyty.inst.ui.course;

import toolkit.ToastUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.JsonUtils;

import density.DensityUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.mars.model.ClassRoomResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.ArrangeTime;
import com.quanevan.service.social.model.course.LastArrangedCourseResponse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eClassColorType;
import com.quanevan.service.social.model.course.eClassLayoutType;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.social.model.course.eScheduleCourseType;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.social.model.eQueryActiveType;
import com.quanevan.service.social.model.eResolution;
import com.quanevan.service.social.model.eSearchUserType;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.SUserTeacher;
import com.quanevan.service.user.model.UsersPeriodResponse;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.LayoutRadioButton.RadioGroupManager;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.ClassPeriodUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.TabMenuTop;
import com.quanevan.tyty.inst.customView.pickerView.lib.WheelView;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.tyty.inst.ui.course.courselist.CreateAndUpdateCourseActivity;
import com.quanevan.tyty.inst.ui.course.dialog.PickScheduleCourseTime;
import com.quanevan.tyty.inst.ui.course.model.ScheduleCourseParam;
import com.quanevan.tyty.inst.ui.group.SelectCourseForScheduleActivity;
import com.quanevan.tyty.inst.ui.group.addUser.AddTeachersActivity;
import com.quanevan.tyty.inst.ui.group.content.SelectClassRoomActivity;
import com.quanevan.tyty.inst.ui.group.list.GroupListActivityNew;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.group.selectUser.SelectStudentsNewActivity;

import dialogs.CalendarCallbacks;
import dialogs.IAddStaffView;
import dialogs.ResolutionTipDialog;

import callbacks.BookUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import lists.ListUtils;

import picker.CalendarTimePicker;
import picker.DubData;
import picker.WeeklyTimePicker;

import presenter.ScheduleCourseModel;
import presenter.ScheduleCoursePresenter;

import dialog.ConfirmDialog2;
import res.ResourceUtils2;

import tracking.ClickTracker;

import upload.FinishCallback;

import y9.DateFormatUtils;
import y9.FontUtils;
import y9.LoginChecker;
import y9.SpanUtils;
/**
 * 安排到课程
 */
public class ScheduleToCourseV2Activity extends HeaderTopMenuActivity {

    /**
     * Presenter holding the schedule state for both tabs; it is null until onCreate assigns it,
     * and the handlers below write their results into it or into its scheduleParam.
     */
    private ScheduleCoursePresenter presenter9;

    /**
     * Lets each ScheduleCourseTab reach this screen's presenter and click listener; the tabs are
     * constructed with the delegate in setupTabs.
     */
    public interface ScheduleDelegate {
        ScheduleCoursePresenter getPresenter();

        BookUtils getListener();
    }

    /**
     * Returns the current field values at call time instead of capturing them. The tabs therefore
     * see presenter9 once onCreate has set it, even though this initializer runs earlier, and see
     * listener even though that field is declared after this one.
     */
    private ScheduleDelegate delegate = new ScheduleDelegate() {
        @Override
        public ScheduleCoursePresenter getPresenter() {
            return presenter9;
        }

        @Override
        public BookUtils getListener() {
            return listener;
        }
    };

    /**
     * Dispatches tab events by integer type code; in the shown code, 5 both clears the assistant
     * and opens the assistant picker, and 15 both clears and picks the classroom.
     */
    private BookUtils listener = new BookUtils() {
        @Override
        public void onItemClear(int type) {
            // Code 5 drops the assistant teacher; code 15 clears the classroom through
            // resetCourseSelection; other codes are ignored.
            if (type == 5) {
                presenter9.setAssistant(null);
                refreshCourseViews();
            } else if (type == 15) {
                resetCourseSelection();
            }
        }

        @Override
        public void onItemClick(View view, int type) {
            // A tap for which LoginChecker.canClick(500) returns false is dropped before any code
            // is dispatched.
            if (!LoginChecker.canClick(500))
                return;
            // Codes not listed fall to default and do nothing; several cases below also do nothing
            // unless their condition holds.
            switch (type) {
                case 1:
                    openCourseSelector();
                    break;
                case 17:
                    // In follow-up edit mode code 17 is ignored, so the date stays as loaded.
                    if (!param.isFromEditFollowCourse())
                        showDatePicker();
                    break;
                case 3:
                    selectTarget(view);
                    break;
                case 4:
                    selectTeacher(false);
                    break;
                case 5:
                    selectTeacher(true);
                    break;
                case 6:
                    // Arranging by lesson list only runs for smart-classroom courses, whose lesson
                    // ids come from the course book (see arrangeByLesson).
                    if (param.isSmartClassroom)
                        arrangeByLesson();
                    break;
                case 7:
                    // Because && binds tighter than ||, this reads mIsSchedule2AllSchool ||
                    // (mIsPublic && hasGratis); in those cases a toast is shown, in all other
                    // cases the tap does nothing.
                    if (param.mIsSchedule2AllSchool || param.mIsPublic && param.hasGratis)
                        ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_arrage_course_edit_class_period));
                    break;
                case 26:
                    openCourseCreator();
                    break;
                case 27:
                    selectPublicCourseByMenu(view);
                    break;
                case 10:
                    openClassColorSelector();
                    break;
                case 11:
                    openClassLayoutSelector();
                    break;
                case 12:
                    showArrangeTimePicker();
                    break;
                case 13:
                    scrollCalendarPickerToNow();
                    break;
                case 14:
                    showLessonSelector();
                    break;
                case 15:
                    openClassRoomSelector();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onItemInfo(int type) {
            // Code 8 shows the resolution dialog. Without the institution's hasLiveHD flag it is a
            // tip-only dialog whose title is the whole tip string highlighted in red; with the
            // flag it is the full dialog with the default title and SD/HD selection. The
            // public-course flag picks the description text in both cases.
            if (type == 8) {
                if (!AppConfig.session.institution.instExtendConfig.hasLiveHD) {
                    String tips = ResourceUtils2.getString(R.string.description_tips_spgqhz2);
                    SpannableString description = SpanUtils.highlight(tips, tips, ResourceUtils2.getColor(R.color.ls_color_red_100));
                    showTipDialog(true, presenter9.scheduleParam.mLectureType == eLectureType.public_course, description, ResourceUtils2.getString(R.string.description_tips_spgqhz2_sub), false, null);
                } else {
                    showTipDialog(false, presenter9.scheduleParam.mLectureType == eLectureType.public_course, "", "", false, null);
                }
            } else if (type == 16) {
                // Code 16 shows an informational message; the button's lambda is empty, so
                // pressing it changes no schedule state.
                ConfirmDialog2.showMessage(getActivity2(), ResourceUtils2.getString(R.string.title_t_shi),
                        ResourceUtils2.getString(R.string.description_givinglive_usetip), ResourceUtils2.getString(R.string.button_zdl), v -> {
                        }).setMessageGravity(Gravity.CENTER);
            }
        }

        @Override
        public void onEditArrangeTimes(ArrayList<ArrangeTime> list) {
            // The tab hands over the arrange-time list of an existing weekly entry, and
            // restoreTimePicker edits that list in place.
            restoreTimePicker(list);
        }
    };

    /**
     * Launch parameter from the "kParameter" extra; it decides edit versus create mode and the
     * class and smart-classroom behaviour throughout.
     */
    private ScheduleCourseParam param;
    /**
     * Always created in setupTabs; in follow-up edit mode it is the only tab.
     */
    private ScheduleCourseTab regularTab;
    /**
     * Stays null in follow-up edit mode, which refreshCourseViews and updateCourseViews check
     * before touching it.
     */
    private ScheduleCourseTab calendarTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three launch methods put this extra; without it param is null and the
        // isFromEditFollowCourse calls that follow would throw.
        param = (ScheduleCourseParam) getIntent().getSerializableExtra("kParameter");
        // The presenter must exist before setupTabs, because the tabs read it through the
        // delegate.
        presenter9 = new ScheduleCoursePresenter(getActivity2(), delegate);
        presenter9.init(param);

        // Tabs are set up before initCourseData so that the refresh and update calls caused by
        // loaded data have tabs to redraw.
        setupTabs();
        initCourseData();
    }

    private void setupTabs() {
        // Edit mode gets one menu item and only a Regular tab; the tab-click listener is attached
        // only in the else branch, so getScheduleType reports Regular and the calendar picker is
        // never built from here.
        if (param.isFromEditFollowCourse()) {
            createMenuItems(ResourceUtils2.getString(R.string.title_edit_leave_lssons));
            regularTab = new ScheduleCourseTab(this, delegate, eScheduleCourseType.Regular);
            addMenuItem(regularTab);
            selectMenuIndex(0);
        } else {
            createSelectableMenu(ResourceUtils2.getString(R.string.description_glpk), ResourceUtils2.getString(R.string.description_rlpk));

            regularTab = new ScheduleCourseTab(this, delegate, eScheduleCourseType.Regular);
            calendarTab = new ScheduleCourseTab(this, delegate, eScheduleCourseType.Calendar);
            addMenuItem(regularTab);
            addMenuItem(calendarTab);

            // Switching tabs changes which presenter model getCurrentModel returns; position 0 is
            // Regular and any other position is Calendar. The calendar picker is built on the
            // first switch to Calendar only.
            getMenuModel().getTabMenu().setOnItemClickListener(new TabMenuTop.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (position == 0) {
                        currentTab = regularTab;
                    } else {
                        currentTab = calendarTab;
                        if (calendarTimePicker == null) {
                            initCalendarTimePicker();
                        }
                    }
                    selectMenuIndex(position);
                    // Tab views are refreshed after the switch so they show the newly selected
                    // model.
                    refreshCourseViews();
                }
            });

            selectMenuItem(0);
        }

        // Regular is the starting tab in both modes.
        currentTab = regularTab;

        // The confirm button exists in both modes and submits through onConfirmClick.
        View confirm = getMenuModel().addButton(R.string.button_q_ding);
        confirm.setOnClickListener(v -> onConfirmClick(v));
        FontUtils.applyTheme(confirm, true);
    }

    private void initCourseData() {
        if (param.isFromEditFollowCourse()) {
            // Edit mode needs both extras, which only launchForEdit puts; the mode itself comes
            // from param, and a missing lecture makes lecture.id below throw.
            SCourseArgu course = (SCourseArgu) getIntent().getSerializableExtra("kCourse");
            SLecture lecture = (SLecture) getIntent().getSerializableExtra("kLecture");

            // The presenter gets the course first; the lecture's own values are then copied in one
            // by one.
            presenter9.setCourse(course);
            presenter9.refreshCourse();
            // A source course id is only kept for smart-classroom courses.
            if (param.isSmartClassroom) {
                presenter9.setSourceCourseId(lecture.sourceCourseId);
            }
            presenter9.setLectureId(lecture.id);
            presenter9.setTeacher(lecture.teacher);
            presenter9.setAssistant(lecture.assistant);
            presenter9.setClassPeriod(ClassPeriodUtils.format(lecture.getClassPeriod()));
            // Classroom fields are only set when the lecture carries class info; otherwise
            // whatever the presenter holds is left.
            if (lecture.classInfo != null) {
                presenter9.setClassRoomName(lecture.classInfo.getClassRoomName());
                presenter9.setClassRoomId(lecture.classInfo.getGlobalClassroomId());
            }

            // HD is true only when the lecture's resolution is eResolution.HD; any other value
            // maps to false.
            presenter9.setHd(lecture.resolution == eResolution.HD);
            presenter9.setClassColorType(lecture.classColorType);
            presenter9.setClassLayoutType(lecture.classLayoutType);
            presenter9.setNeedRecord(lecture.needRecord);

            // The lecture's own arrange times win. Only when it has none are the course's times
            // used, and those ArrangeTime objects are rewritten in place, with start and end
            // passed through the same "HH:mm:ss" pattern on both sides.
            if (null != lecture.arrangeTimes) {
                presenter9.getRegularModel().setArrangeTimes(lecture.arrangeTimes);
            } else {
                for (ArrangeTime arrangeTime : course.arrangeTimes) {
                    arrangeTime.startTime = DateFormatUtils.convert("HH:mm:ss", "HH:mm:ss", arrangeTime.startTime);
                    arrangeTime.endTime = DateFormatUtils.convert("HH:mm:ss", "HH:mm:ss", arrangeTime.endTime);
                }
                presenter9.getRegularModel().setArrangeTimes(course.arrangeTimes);
            }

            // A one-to-one lecture first loads its group's members (the first member becomes
            // userInfo, see loadGroupMembers) and refreshes when that returns; other types refresh
            // at once.
            if (lecture.lectureType == eLectureType.one_to_one_live) {
                loadGroupMembers(false, lecture.groupId, flag -> onLectureMembersLoaded(flag));
            } else {
                refreshCourseViews();
            }
        } else {
            // Coming from a class, the member load runs alongside initGroupAndCourse; the two
            // requests can finish in either order, and each ends in its own tab redraw.
            if (param.isFromClass()) {
                loadGroupMembers(true, param.groupInfo.id, flag -> onClassMembersLoaded(flag));
            }
            initGroupAndCourse();
        }
    }

    /**
     * loadGroupMembers always reports true, so the flag is not checked here.
     */
    private void onLectureMembersLoaded(boolean flag) {
        refreshCourseViews();
    }

    private void onClassMembersLoaded(boolean flag) {
        refreshCourseViews();
    }

    /**
     * Picks the presenter's Regular or Calendar model from the selected tab.
     */
    public ScheduleCourseModel getCurrentModel() {
        return presenter9.getModel(getScheduleType());
    }

    /**
     * Before setupTabs sets currentTab, this reports Regular.
     */
    public eScheduleCourseType getScheduleType() {
        if (null == currentTab)
            return eScheduleCourseType.Regular;
        else
            return currentTab == regularTab ? eScheduleCourseType.Regular : eScheduleCourseType.Calendar;
    }

    /**
     * The initial teacher is the group's manager when both the group and its manager are known,
     * otherwise the logged-in profile.
     */
    private void initGroupAndCourse() {
        SUser manager;
        if (param.groupInfo != null && param.groupInfo.manager != null) {
            manager = param.groupInfo.manager;
        } else {
            manager = AppConfig.session.profile.toSUser();
        }
        // 默认 老师为当前登录用户
        presenter9.setTeacher(manager);

        // From a class, the last course arranged for the group is loaded; on success
        // loadLastArranged has already passed it to the presenter, so only the failure path picks
        // a course here.
        if (param.isFromClass()) {
            loadLastArranged(param.groupInfo.id, new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (!success) {
                        // 当前班级 没有安排过
                        if (param.groupInfo != null && param.groupInfo.getCourses() != null && param.groupInfo.getCourses().size() > 0) {
                            SCourseArgu course = param.groupInfo.getCourses().get(0);
                            presenter9.setCourse(course);
                            presenter9.refreshCourse();
                        } else {
                            // 新用户 默认选中一条课程
                            presenter9.refreshCourse();
                            presenter9.selectDefaultCourse();
                        }
                    }

                    updateCourseViews();
                }
            });
        } else {
            // Otherwise the course named in param is looked up by its name and id.
            checkCourseAvailable(param.mCourseName, param.mCourseId, flag -> onCourseAvailabilityChecked(flag));
        }
    }

    /**
     * checkCourseAvailable reports false only when param has no course name, and true after any
     * server reply, even a failed one. So a default course is selected only when no name was
     * given, and with a name the price check runs.
     */
    private void onCourseAvailabilityChecked(boolean flag) {
        if (flag) {
            // 请求一下课程价格
            loadCoursePrices();
        } else {
            presenter9.refreshCourse();
            presenter9.selectDefaultCourse();
        }
        updateCourseViews();
    }

    /**
     * Tracks the click, then submits the model of the selected tab; a click that
     * LoginChecker.canClick rejects is not submitted.
     */
    private void onConfirmClick(View v) {
        ClickTracker.onClick(v);

        if (LoginChecker.canClick())
            presenter9.submit(getScheduleType());
    }


    /**
     * 选择(编辑) 每周重复排课的时间
     */
    private void showArrangeTimePicker() {
        // Minutes since midnight for the current time, e.g. 14:07 gives 847. The loop then
        // preselects the first start slot whose value is greater than that. If timeSlots is empty
        // the loop does not run and index 0 is used.
        int nowTime = DateUtils.getHour(true) * 60 + DateUtils.getMinute(true);

        // 选中 当前时间段的条目
        int selectedIndex1 = 0;
        for (int i = 0; i < timeSlots.size(); i++) {
            // The last index is taken without comparing, so current times not below the
            // second-to-last slot's value all land on the last slot.
            if (i == timeSlots.size() - 1) {
                selectedIndex1 = timeSlots.size() - 1;
                break;
            }

            if (nowTime < timeSlots.get(i).getValue()) {
                selectedIndex1 = i;
                break;
            }
        }

        // The second index 5 selects the sixth duration, 30 minutes, since durations start at 5
        // and step by 5.
        weeklyTimePicker.setSelectOptions(selectedIndex1, 5);
        // A new weekly entry starts with no weekdays selected.
        weeklyTimePicker.setSelectedWeeks(new ArrayList<Integer>());
        weeklyTimePicker.setListener(new WeeklyTimePicker.OnTimeSelectListener<Integer, PickScheduleCourseTime>() {
            @Override
            public void onTimeSelect(List<Integer> selectedWeeks, PickScheduleCourseTime startTime, PickScheduleCourseTime duration, PickScheduleCourseTime ignore, View previewView) {
                // End is start plus duration. The stored duration is the difference of the
                // clampToMax values of both ends rather than the picked duration, so any capping
                // of the end time also shows in the duration.
                String sstartTime = PickScheduleCourseTime.formatClock(startTime.getValue());
                String endTime = PickScheduleCourseTime.formatClock(startTime.getValue() + duration.getValue());
                String durationTime = String.valueOf(PickScheduleCourseTime.clampToMax(startTime.getValue() + duration.getValue()) - PickScheduleCourseTime.clampToMax(startTime.getValue()));
                // Nothing is stored when no weekday was picked; otherwise one ArrangeTime per
                // weekday, all with the same times, is added as one group to the regular model's
                // weekly list.
                if (selectedWeeks.size() > 0) {
                    ArrayList<ArrangeTime> times = new ArrayList<>();
                    for (int weekIndex : selectedWeeks)
                        times.add(new ArrangeTime(weekIndex, sstartTime, endTime, durationTime));

                    presenter9.getRegularModel().getWeeklyArrangeTimes().add(times);
                    refreshCourseViews();
                }
            }
        });

        weeklyTimePicker.show(true);
    }

    /**
     * With tipOnly true the dialog only informs; the not-show-again box and the SD/HD listeners
     * are wired only when it is false. An empty title falls back to the default tip title, and an
     * empty description sets no subtitle.
     */
    private void showTipDialog(boolean tipOnly, boolean isPublicCourse, CharSequence title, CharSequence description, boolean isNotShowAgain, final RadioGroupManager<Boolean> calllback) {
        ResolutionTipDialog dialog = new ResolutionTipDialog(getActivity2(), tipOnly);
        dialog.show();

        dialog.setTitle(TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.description_tips_spgqhz) : title);
        if (!TextUtils.isEmpty(description))
            dialog.setSubTitle(description);
        String[] descriptionArray = {ResourceUtils2.getString(R.string.description_tips_sd_sub), ResourceUtils2.getString(R.string.description_tips_hd_sub)};
        int ABlueColor = ResourceUtils2.getColor(R.color.ls_color_theme);
        String Sdsubtitle = ResourceUtils2.getString(R.string.description_tips_network_sub);
        String HDsubtitle = ResourceUtils2.getString(R.string.description_tips_time_sub);
        String[] subDescriptionArray = {Sdsubtitle, HDsubtitle};
        int BBlueColor = ResourceUtils2.getColor(R.color.ls_color_black);
        // The description text depends on whether the course is public; colorKeywords gets the
        // first keyword array with the theme colour and the second with black.
        CharSequence allDescrition = SpanUtils.colorKeywords(ResourceUtils2.getString(isPublicCourse ? R.string.description_tips_wlyq_dk : R.string.description_tips_wlyq), ABlueColor, descriptionArray, BBlueColor, subDescriptionArray);
        dialog.setDescription(allDescrition);

        if (!tipOnly) {
            // isNotShowAgain sets the checkbox's starting state; each change is saved by
            // saveResolutionTipChoice.
            dialog.setNotShowAgain(isNotShowAgain);

            dialog.setOnNotShowAgainChanged((buttonView, isChecked) -> saveResolutionTipChoice(buttonView, isChecked));

            dialog.setOnResolutionSelectListener(new ResolutionTipDialog.OnResolutionSelectListener() {
                @Override
                public void onSelectSd() {
                    // The SD and HD choices only set the presenter's HD flag and redraw.
                    presenter9.setHd(false);
                    refreshCourseViews();
                }

                @Override
                public void onSelectHd() {
                    presenter9.setHd(true);
                    refreshCourseViews();
                }
            });
        }
    }


    /**
     * Clears the chosen classroom, both id and name, then redraws.
     */
    private void resetCourseSelection() {
        presenter9.setClassRoomId(null);
        presenter9.setClassRoomName(null);
        refreshCourseViews();
    }

    /**
     * The result is only handled when data is non-null; applyCourseFromIntent checks again.
     */
    private void openCourseSelector() {
        SelectCourseForScheduleActivity.start(getActivity2().getResultHelper(), presenter9.scheduleParam.groupInfo, true, true, (resultCode, data) -> onCourseSelected(resultCode, data));
    }

    private void onCourseSelected(int resultCode, Intent data) {
        if (null != data)
            applyCourseFromIntent(data);
    }

    /**
     * The created course's result is applied directly; applyCourseFromIntent ignores a null
     * intent.
     */
    private void openCourseCreator() {
        CreateAndUpdateCourseActivity.launchForGroup(getActivity2(), presenter9.scheduleParam.groupInfo, (resultCode, data) -> onCourseCreated(resultCode, data));
    }

    private void onCourseCreated(int resultCode, Intent data) {
        applyCourseFromIntent(data);
    }

    private void selectTarget(View view) {
        // When the current model has no select param, a toast asks for a course first and nothing
        // opens.
        ScheduleCourseParam courseParam = getCurrentModel().getParam();
        if (getCurrentModel().getSelectParam() == null) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_select_course_first), Toast.LENGTH_SHORT);
            return;
        }
        // Public courses open the free/charge group picker unless they are scheduled to the whole
        // school, in which case nothing opens. One-to-one lives open the student picker, and all
        // other types open the class list.
        eLectureType lectureType = courseParam.mLectureType;
        if (lectureType == eLectureType.public_course) {
            if (!courseParam.mIsSchedule2AllSchool)
                selectPublicCourseType();
        } else if (lectureType == eLectureType.one_to_one_live) {
            selectStudents();
        } else {
            SelectClassConfig config = new SelectClassConfig(false, false, true, null, false, false);
            GroupListActivityNew.startForSchedule(getActivity2(), getCurrentModel().getSelectParam(), null, null, config, (resultCode, data) -> onGroupListResult(resultCode, data));
        }
    }

    /**
     * Only groupInfo is taken from the ScheduleCourseParam returned under "KEY_GET_GROUP";
     * cancelled or empty results change nothing.
     */
    private void onGroupListResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && null != data) {
            ScheduleCourseParam result = (ScheduleCourseParam) data.getSerializableExtra("KEY_GET_GROUP");
            if (result != null) {
                presenter9.scheduleParam.groupInfo = result.groupInfo;
                updateCourseViews();
            }
        }
    }

    /**
     * The school id comes from the single groupInfo, but the first entry of mGroupInfoLists
     * overrides it when that list is non-empty. A schedule to a person sends no groupId, and with
     * no school id the picker is told to show all teachers.
     */
    private void selectTeacher(boolean isAssistTeacher) {
        String schoolId = null;
        List<SGroupInfo> list = getCurrentModel().getParam().mGroupInfoLists;
        if (getCurrentModel().getParam().groupInfo != null)
            schoolId = getCurrentModel().getParam().groupInfo.id;

        if (list != null && list.size() > 0)
            schoolId = list.get(0).id;

        Intent intent = new Intent(getActivity2().getActivity2(), AddTeachersActivity.class);
        intent.putExtra("groupId", !getCurrentModel().getParam().mScheduleToPerson ? schoolId : null);
        intent.putExtra("show_all_teacher", TextUtils.isEmpty(schoolId));
        intent.putExtra("title_name", ResourceUtils2.getString(isAssistTeacher ? R.string.description_assistteacher : R.string.description_zjls));

        // The person currently holding that role is passed as key_ignore_id.
        if (!isAssistTeacher) {
            SUser teacher = getCurrentModel().getTeacher();
            if (null != teacher)
                intent.putExtra("key_ignore_id", teacher.userId);
        } else {
            SUser assistantTeacher = getCurrentModel().getAssistant();
            if (null != assistantTeacher)
                intent.putExtra("key_ignore_id", assistantTeacher.userId);
        }
        getActivity2().startActivityWithCallback(intent, (resultCode, data) -> onTeacherSelected(isAssistTeacher, resultCode, data));
    }

    private void onTeacherSelected(boolean isAssistTeacher, int resultCode, Intent data) {
        // Only result code 161 with data counts as a choice; the same picker result fills either
        // the assistant or the main teacher, depending on isAssistTeacher.
        if (resultCode == 161 && data != null) {
            SUserTeacher teacher = IntentUtils.readExtra(data, SUserTeacher.class);
            if (isAssistTeacher) {
                presenter9.setAssistant(teacher);
            } else {
                presenter9.setTeacher(teacher);
            }
            refreshCourseViews();
        }
    }


    /**
     * The dialog is created once and reused; its listener is set again on every show, and its data
     * is set after show from the calendar model's arrange times.
     */
    private void showLessonSelector() {
        if (null == lessonDialog)
            lessonDialog = new IAddStaffView(getActivity2());
        lessonDialog.show();
        lessonDialog.setOnSelectListener((selectedList) -> {
            onLessonsSelected(selectedList);
        });
        lessonDialog.setData(presenter9.getCalendarModel().getArrangeTimes());
    }

    /**
     * onStart also runs when returning from child activities, so the null check keeps the weekly
     * picker and its option lists from being built twice.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (null == weeklyTimePicker)
            initWeeklyTimePicker();
    }

    /**
     * Weekly picker for the Regular tab, built in onStart; the calendar picker below is built on
     * the first switch to the Calendar tab.
     */
    private WeeklyTimePicker weeklyTimePicker;
    private CalendarTimePicker calendarTimePicker;

    /**
     * Step in minutes between start-time options in both pickers.
     */
    private int timeStepMinutes = 5;

    /**
     * Start-time options of the weekly picker; restoreTimePicker and scrollCalendarPickerToNow
     * also search it for indexes.
     */
    private ArrayList<PickScheduleCourseTime> timeSlots = new ArrayList<>();

    /**
     * Duration options of the weekly picker: 5 to 240 minutes in steps of 5, 48 entries.
     */
    private ArrayList<PickScheduleCourseTime> durations = new ArrayList<>();

    private void initWeeklyTimePicker() {
        weeklyTimePicker = new WeeklyTimePicker.Builder<Integer, PickScheduleCourseTime>(getActivity2(), null)
                .setCyclic(false)
                .setContentTextSize(FontUtils.getFontSize(getActivity2(), R.dimen.text_content_normal_font))
                .setCyclicOptions(false, false, false)
                .setButtonTextSize(R.dimen.text_button_normal_font)
                .setDividerType(WheelView.DividerType.PARCEL)
                .setDividerColor(Color.parseColor("#FFF4F4F5"))
                .setItemPadding(DensityUtils.dp2px(15))
                .setTitleColor(FontUtils.getColor(getActivity2(), R.color.ls_color_black))
                .setTitleText(ResourceUtils2.getString(R.string.title_xzsj))
                .setSelectOptions(0, 0, 5)
                .build();

        // 开始时间的选择范围
        timeSlots.clear();
        // Start options run from START_HOUR to END_HOUR inclusive in timeStepMinutes steps, giving
        // (END_HOUR - START_HOUR) * 12 + 1 entries at a 5-minute step. durations below is appended
        // without clearing, and it stays at 48 entries because onStart builds the picker only
        // once.
        for (int i = DubData.START_HOUR * 60; i <= DubData.END_HOUR * 60; i += timeStepMinutes) {
            timeSlots.add(PickScheduleCourseTime.ofStartTime(i));
        }

        for (int i = 5; i <= 240; i += 5) {
            durations.add(PickScheduleCourseTime.ofDuration(i));
        }

        // The third option list is passed as null.
        weeklyTimePicker.setPicker(timeSlots, durations, null);
    }

    /**
     * On confirm, each non-empty picked date in "yyyy-MM-dd" form becomes one ArrangeTime carrying
     * its ISO weekday, the date and the shared start, end and duration, and is appended to the
     * calendar model. Nothing is added when no date is picked. HashSet iteration means the
     * appended order is not guaranteed to follow date order.
     */
    private void initCalendarTimePicker() {
        calendarTimePicker = new CalendarTimePicker.Builder<>(getActivity2(), new CalendarTimePicker.OnTimeSelectListener<Integer, PickScheduleCourseTime>() {
            @Override
            public void onTimeSelect(HashSet<String> selectedDate, PickScheduleCourseTime startTime, PickScheduleCourseTime duration, PickScheduleCourseTime ignore, View previewView) {
                String sstartTime = PickScheduleCourseTime.formatClock(startTime.getValue());
                String endTime = PickScheduleCourseTime.formatClock(startTime.getValue() + duration.getValue());
                String durationTime = String.valueOf(PickScheduleCourseTime.clampToMax(startTime.getValue() + duration.getValue()) - PickScheduleCourseTime.clampToMax(startTime.getValue()));
                if (selectedDate.size() > 0) {
                    List<ArrangeTime> times = new ArrayList<>();
                    for (String tempDate : selectedDate) {
                        if (!TextUtils.isEmpty(tempDate)) {
                            Calendar day = Calendar.getInstance();
                            day.setTime(DateUtils.parseDate(tempDate, "yyyy-MM-dd"));
                            int weekday = DateUtils.dateFormat.getIsoWeekday(day, "yyyy-MM-dd");
                            times.add(new ArrangeTime(weekday, sstartTime, endTime, durationTime, tempDate));
                        }
                    }
                    presenter9.getCalendarModel().getArrangeTimes().addAll(times);
                    refreshCourseViews();
                }
            }
        })
                .setCyclic(false)
                // 字体大小
                .setContentTextSize(FontUtils.getFontSize(getActivity2(), R.dimen.text_content_normal_font))
                .setCyclicOptions(false, false, false)
                .setDividerType(WheelView.DividerType.PARCEL)
                // 分割线颜色
                .setDividerColor(Color.parseColor("#FFF4F4F5"))
                .setItemPadding(DensityUtils.dp2px(15))
                .setButtonTextSize(R.dimen.text_button_normal_font)
                .setTitleColor(FontUtils.getColor(getActivity2(), R.color.ls_color_black))
                .setTitleText(ResourceUtils2.getString(R.string.title_xzsj))
                .setSelectOptions(0, 0, 5)
                .build();

        // Built by the same loop as timeSlots, so an index computed on timeSlots selects the same
        // time here, which scrollCalendarPickerToNow relies on.
        ArrayList<PickScheduleCourseTime> startTimes = new ArrayList<>();
        for (int i = DubData.START_HOUR * 60; i <= DubData.END_HOUR * 60; i += timeStepMinutes) {
            startTimes.add(PickScheduleCourseTime.ofStartTime(i));
        }

        // A local list that shadows the durations field and holds the same 48 values.
        ArrayList<PickScheduleCourseTime> durations = new ArrayList<>();
        for (int i = 5; i <= 240; i += 5) {
            durations.add(PickScheduleCourseTime.ofDuration(i));
        }

        calendarTimePicker.setPicker(startTimes, durations, null);
    }


    /**
     * Selected tab; null until setupTabs assigns it.
     */
    private ScheduleCourseTab currentTab;

    /**
     * Opens the screen without a result callback.
     */
    public static void launch(BaseActivity activity, ScheduleCourseParam param) {
        Intent intent = new Intent(activity, ScheduleToCourseV2Activity.class);
        intent.putExtra("kParameter", param);
        activity.startActivity(intent);
    }

    /**
     * Adds the course and lecture that initCourseData reads when param says follow-up edit; the
     * callback gets the screen's result.
     */
    public static void launchForEdit(final BaseActivity activity, ScheduleCourseParam param,
                                     SCourseArgu course, SLecture lecture,
                                     ActivityLauncher.ActivityResultCallback calllback) {
        Intent intent = new Intent(activity, ScheduleToCourseV2Activity.class);
        intent.putExtra("kParameter", param);
        intent.putExtra("kCourse", course);
        intent.putExtra("kLecture", lecture);
        activity.startActivityWithCallback(intent, calllback);
    }

    /**
     * Like launch, but reports the screen's result to callback.
     */
    public static void launchForResult(BaseActivity activity, ScheduleCourseParam param, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, ScheduleToCourseV2Activity.class);
        intent.putExtra("kParameter", param);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Calls refresh on each tab that exists.
     */
    private void refreshCourseViews() {
        if (null != regularTab)
            regularTab.refresh();
        if (null != calendarTab)
            calendarTab.refresh();
    }

    /**
     * Calls update on each tab that exists; in the shown handlers update follows changes of
     * course, group or students, and refresh follows other field edits.
     */
    private void updateCourseViews() {
        if (null != regularTab)
            regularTab.update();
        if (null != calendarTab)
            calendarTab.update();
    }


    /**
     * An empty course name reports false with no request. Otherwise courses of the param's lecture
     * type (every type for smart classroom) are fetched with paging arguments 0 and 20 and the
     * name as search text. The first course whose title and id both equal the param's becomes the
     * course.
     */
    private void checkCourseAvailable(final String courseName, final String courseId, final FinishCallback callback) {
        if (TextUtils.isEmpty(courseName)) {
            callback.onFinish(false);
            return;
        }

        ServiceApi.courseService.getCourses(
                param.isSmartClassroom ? eLectureType.all : param.mLectureType,
                0, 20, courseName, false,
                (response, exception) -> {
                    if (ResponseChecker2.checkWithTip(getActivity2(), response, exception, ResourceUtils2.getString(R.string.description_hqkc))) {

                        List<SCourseArgu> list = ListUtils.copyOf(response.courses);
                        if (list != null && list.size() > 0) {


                            for (int i = 0; i < list.size(); i++) {
                                SCourseArgu course1 = list.get(i);
                                if (course1.title.equals(courseName) && course1.id.equals(courseId)) {
                                    presenter9.setCourse(course1);
                                    presenter9.refreshCourse();
                                    break;
                                }
                            }

                        }


                    }

                    // Called with true after every reply, successful or not, so true does not mean
                    // a course matched.
                    callback.onFinish(true);
                }
        );

    }

    /**
     * Cached course book of the current course; applyCourseFromIntent resets it to null so that
     * the next arrange-by-lesson call reloads it.
     */
    private CourseBookListResponse courseBook;

    /**
     * An empty course id reports false with no request. On success the book is cached and every
     * lesson id of every unit becomes lectureIds, so the lesson picker starts from the full id
     * list. A book without units reports false and leaves lectureIds as it was, though the book
     * stays cached.
     */
    private void loadCourseBook(final FinishCallback callback) {

        if (TextUtils.isEmpty(param.mCourseId)) {
            callback.onFinish(false);
            return;
        }
        showLoading();
        ServiceApi.courseService.getCourseBookList(param.mCourseId, 0, 0, (CourseBookListResponse response, Exception exception) -> {
            if (ResponseChecker2.check(getActivity2(), response, exception)) {

                hideLoading();

                courseBook = response;

                List<String> ids1 = new ArrayList<>();
                // hideLoading has already run, so this early return does not leave the loading
                // view up.
                if (courseBook.getUnits() == null || courseBook.getUnits().size() == 0) {
                    callback.onFinish(false);
                    return;
                }

                for (CourseBookListResponse.Units u : courseBook.getUnits()) {
                    List<CourseBookListResponse.Units.CourseLesson> lessons = u.getCourseLessons();
                    if (lessons != null)
                        for (CourseBookListResponse.Units.CourseLesson lesson : lessons) {
                            ids1.add(lesson.getId());
                        }
                }
                // Replaces, rather than merges with, any ids picked earlier.
                lectureIds = ids1.toArray(new String[ids1.size()]);

                callback.onFinish(true);

            } else {
                hideLoading();
                callback.onFinish(false);
            }
        });
    }

    /**
     * 根据课单安排
     */
    private void arrangeByLesson() {
        // The course book is fetched only on first use after a course change; later calls go
        // straight to the lesson picker.
        if (courseBook == null) {
            loadCourseBook(loaded -> onCourseBookLoaded(loaded));
        } else {
            startArrangeByLesson();
        }
    }

    /**
     * When the load fails or finds no units, no picker opens and the lesson count becomes the
     * current id count, or 0 when no ids were ever set.
     */
    private void onCourseBookLoaded(boolean loaded) {
        if (loaded) {
            startArrangeByLesson();
        } else {
            // No lessons were picked yet when the book has none or failed to load.
            presenter9.setLessonCount(String.valueOf(lectureIds == null ? 0 : lectureIds.length));
            refreshCourseViews();
        }
    }

    /**
     * The picker gets the cached book and the current ids; its result replaces lectureIds in
     * onLectureIdsResult.
     */
    private void startArrangeByLesson() {
        ArrangeByLessonActivity.UnitsParam param1 = new ArrangeByLessonActivity.UnitsParam();
        param1.response = courseBook;
        param1.lectureIds = lectureIds;
        ArrangeByLessonActivity.start(getActivity2(), param1, (resultCode, data) -> onLectureIdsResult(resultCode, data));
    }

    private IAddStaffView lessonDialog;
    private String[] lectureIds;

    /**
     * A successful reply with an arranged course is handed to the presenter before reporting true;
     * a reply without one, or a failed request (which shows a tip), reports false.
     */
    private void loadLastArranged(String groupId, final FinishCallback callback) {
        ServiceApi.courseService.getLastArrangedCourse(groupId, new ServiceCallback<LastArrangedCourseResponse>() {
            @Override
            public void onResponse(LastArrangedCourseResponse response, Exception exception) {
                if (ResponseChecker2.checkWithTip(getActivity2(), response, exception, ResourceUtils2.getString(R.string.description_hqsj))) {
                    if (response != null && response.arrangedCourse != null) {
                        presenter9.setArrangedCourse(response.arrangedCourse);
                        callback.onFinish(true);
                    } else
                        callback.onFinish(false);
                } else {
                    callback.onFinish(false);
                }
            }
        });
    }

    /**
     * Skipped when the course already has prices. The reply is applied only if its courseId still
     * equals the presenter's current course id, so a reply for a course that has since been
     * replaced is dropped.
     */
    private void loadCoursePrices() {
        final ScheduleCourseParam param = presenter9.scheduleParam;
        if (param.mHasCoursePrices)
            return;

        ServiceApi.courseService.checkCoursePrice(param.mCourseId, (response, exception) -> {
            if (ResponseChecker2.isSuccess(response, exception, "")) {
                if (response.courseId.equals(presenter9.scheduleParam.mCourseId)) {
                    // When the check passes, the class period becomes "0" for public courses and
                    // "1" otherwise, unless the model locks the class period or already holds that
                    // value.
                    if (response.checkResult) {
                        String price = param.mLectureType == eLectureType.public_course ? "0" : "1";
                        if (!getCurrentModel().isClassPeriodLocked() && !price.equals(getCurrentModel().getClassPeriod())) {
                            presenter9.setClassPeriod(price);
                            refreshCourseViews();
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads one page of members with paging arguments 0 and 20. With checkIfOneMember, userInfo is
     * set only when exactly one member is returned; without it, the first member is used.
     */
    private void loadGroupMembers(final boolean checkIfOneMember, String groupId, final FinishCallback onFinish) {
        ServiceApi.groupService.queryUsersPeriod(groupId, eGroupQueryType.groupMember, eQueryActiveType.all, eSearchUserType.all, false, null, "", 0, 20, new ServiceCallback<UsersPeriodResponse>() {
            @Override
            public void onResponse(UsersPeriodResponse response, Exception exception) {
                if (ResponseChecker2.checkWithOptions(getActivity2(), response, exception, "获取学员信息", false, true)) {
                    if (response.userClassPeriods != null && response.userClassPeriods.size() > 0) {
                        if (checkIfOneMember) {
                            if (response.userClassPeriods.size() == 1) {
                                presenter9.scheduleParam.userInfo = response.userClassPeriods.get(0);
                            }
                        } else {
                            presenter9.scheduleParam.userInfo = response.userClassPeriods.get(0);
                        }
                    } else {
                        LSLogUtils.d("获取学员信息 失败 " + response.userClassPeriods);
                    }
                }
                // Reports true whatever happened, including failed requests and empty groups.
                onFinish.onFinish(true);

            }
        });
    }

    /**
     * The dialog's selection replaces the calendar model's arrange times as a whole.
     */
    private void onLessonsSelected(List selectedLessons) {
        presenter9.getCalendarModel().setArrangeTimes(selectedLessons);
        refreshCourseViews();
    }

    /**
     * Only an OK result with a "lectureIds" list replaces the ids and the lesson count, e.g. three
     * returned ids set the count to "3".
     */
    private void onLectureIdsResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && null != data) {
            List<String> tempIds = data.getStringArrayListExtra("lectureIds");
            if (tempIds != null) {
                lectureIds = tempIds.toArray(new String[tempIds.size()]);
                presenter9.setLessonCount(String.valueOf(lectureIds.length));
                refreshCourseViews();
            }
        }
    }

    /**
     * The course arrives as JSON in the "Course" extra. When its lecture type differs from the
     * current one, the picked group lists are cleared, and unless the screen came from a class,
     * the user, group and whole-school flag are reset, so targets chosen for the old type are not
     * kept.
     */
    private void applyCourseFromIntent(Intent data) {
        if (null != data) {
            String courseText = data.getStringExtra("Course");
            SCourseArgu course = JsonUtils.jsonToObj(courseText, SCourseArgu.class);
            ScheduleCourseParam param = presenter9.scheduleParam;
            if (null != course && course.lectureType != param.mLectureType) {
                if (null != param.mGroupInfoLists)
                    param.mGroupInfoLists.clear();
                if (!param.isFromClass()) {
                    param.userInfo = null;
                    param.groupInfo = null;
                    param.mIsSchedule2AllSchool = false;
                }
            }

            if (null != course) {
                // A course counts as smart classroom when its open type is seriesCourses;
                // hasGratis is set to true for every applied course.
                param.isSmartClassroom = course.openType == eCourseOpenType.seriesCourses;
                param.mCourseName = course.title;
                param.mCourseId = course.id;
                param.mHasCoursePrices = course.hasCoursePrices();
                param.mLectureType = course.lectureType;
                param.hasGratis = true;
                param.mIsPublic = course.lectureType == eLectureType.public_course;
                param.mNumber = course.number;
                // Dropping the cached book forces arrangeByLesson to load the new course's book.
                courseBook = null;
                presenter9.setCourse(course);
                presenter9.setCustomized(false);
                // The price check starts before the redraw; its reply arrives later and redraws
                // again only when it changes the class period.
                loadCoursePrices();
                updateCourseViews();
            }
        }
    }

    /**
     * Offers two targets for a public course, this class or the whole school, with the current
     * choice preselected.
     */
    public void selectPublicCourseByMenu(View v) {
        ScheduleCourseParam param = presenter9.scheduleParam;
        final String[] groupText = new String[]{
                ResourceUtils2.getString(R.string.button_b_ji_ban),
                ResourceUtils2.getString(R.string.description_all_school)};

        LSSheetMenu menu = new LSSheetMenu(getActivity2(), groupText);
        menu.setSelectedPosition(param.mIsSchedule2AllSchool ? 1 : 0);
        menu.setStyle(LSSheetMenu.Style.itemStyle);
        menu.setHorizontalGravity(LSSheetMenu.PopwindowGravity.Center);
        menu.showAtViewWithHeight(v, AppConfig.ui.scaler.horizontal().scale(220), AppConfig.ui.scaler.vertical().scale(12));
        menu.setItemClickListener((adapterView, view, i, l) -> onPublicMenuItem(param, adapterView, view, i, l));
    }

    /**
     * Both choices mark the course public and free and differ only in the whole-school flag; other
     * positions are ignored.
     */
    private void onPublicMenuItem(ScheduleCourseParam param, AdapterView<?> adapterView, View view, int i, long l) {
        ClickTracker.onItemClick(adapterView, view, i, l);

        if (i == 0) {
            param.mIsPublic = true;
            param.hasGratis = true;
            param.mIsSchedule2AllSchool = false;
            updateCourseViews();
        } else if (i == 1) {
            param.mIsPublic = true;
            param.hasGratis = true;
            param.mIsSchedule2AllSchool = true;
            updateCourseViews();
        }
    }

    /**
     * isSwitchStudent is set while the student picker is open and is cleared in the callback
     * whatever the result; only an OK result with a ScheduleCourseParam copies its group and user
     * into the param.
     */
    private void selectStudents() {
        final ScheduleCourseParam param = presenter9.scheduleParam;
        getCurrentModel().getSelectParam().isSwitchStudent = true;
        SelectStudentsNewActivity.startSelectStudents(getActivity2(), getCurrentModel().getSelectParam()
                , new ActivityLauncher.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        getCurrentModel().getSelectParam().isSwitchStudent = false;
                        if (resultCode == Activity.RESULT_OK && null != data) {
                            ScheduleCourseParam users = IntentUtils.readExtra(data, ScheduleCourseParam.class);
                            if (users != null) {
                                param.groupInfo = users.groupInfo;
                                param.userInfo = users.userInfo;
                                updateCourseViews();
                            }
                        }
                    }
                }, null

        );
    }


    private void openClassRoomSelector() {

        // The classroom list is chosen by the current tab's schedule type.
        SelectClassRoomActivity.launchForCourseType(getActivity2(), getScheduleType(), response -> onClassRoomSelected(response));
    }

    /**
     * A null choice leaves the classroom unchanged.
     */
    private void onClassRoomSelected(ClassRoomResponse.ClassRoomBean data) {
        if (data == null)
            return;
        presenter9.setClassRoomId(data.id);
        presenter9.setClassRoomName(data.title);
        refreshCourseViews();
    }


    /**
     * Stores the checkbox state under "selectResolutionNotShowAgain" in the app settings.
     */
    private static void saveResolutionTipChoice(CompoundButton buttonView, boolean isChecked) {
        ClickTracker.onCheckedChanged(buttonView, isChecked);

        AppConfig.settings.saveByKey("selectResolutionNotShowAgain", isChecked);
    }

    /**
     * Offers two ways to pick the target: a group or students.
     */
    public void selectUserByMenu(View v) {
        final ScheduleCourseParam param = presenter9.scheduleParam;
        final String[] groupText = new String[]{
                ResourceUtils2.getString(R.string.button_xzyyb),
                ResourceUtils2.getString(R.string.button_ghxy)};

        LSSheetMenu menu = new LSSheetMenu(getActivity2(), groupText);
        menu.setStyle(LSSheetMenu.Style.itemStyle);
        menu.showAtViewWithHeight(v, AppConfig.ui.scaler.horizontal().scale(220), AppConfig.ui.scaler.vertical().scale(6));
        menu.setItemClickListener((adapterView, view, i, l) -> onUserMenuItem(param, adapterView, view, i, l));
    }

    private void onUserMenuItem(ScheduleCourseParam param, AdapterView<?> adapterView, View view, int i, long l) {
        ClickTracker.onItemClick(adapterView, view, i, l);

        // Position 0 opens the one-to-one group list with the current userInfo; position 1 reuses
        // selectStudents.
        if (i == 0) {
            GroupListActivityNew.startForCourse121(getActivity2(), getCurrentModel().getSelectParam(), param.userInfo, (resultCode, data) -> onGroupPicked(param, resultCode, data));
        } else if (i == 1) {
            selectStudents();
        }
    }

    /**
     * Only an OK result carrying an SGroupInfo replaces the group.
     */
    private void onGroupPicked(ScheduleCourseParam param, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && null != data) {
            SGroupInfo groupInfo = IntentUtils.readExtra(data, SGroupInfo.class);
            if (groupInfo != null) {
                param.groupInfo = groupInfo;
                updateCourseViews();
            }
        }
    }

    /**
     * The group picker gets free and charged labels and the current group list; the select param
     * is marked public before it opens.
     */
    public void selectPublicCourseType() {
        List<String> groups = new ArrayList<>();
        groups.add(ResourceUtils2.getString(R.string.title_freecourse));
        groups.add(ResourceUtils2.getString(R.string.title_chargecourse));
        List<Integer> icons = new ArrayList<>();
        icons.add(0);

        getCurrentModel().getSelectParam().lectureType = eLectureType.public_course;
        GroupListActivityNew.startForAssign(getActivity2(), getCurrentModel().getSelectParam(), presenter9.scheduleParam.mGroupInfoLists, groups, icons, false, (resultCode, data) -> onPublicGroupResult(resultCode, data));
    }

    /**
     * Seven fields of the returned param replace the current ones; the rest of the current param
     * is kept.
     */
    private void onPublicGroupResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && null != data) {
            ScheduleCourseParam param = (ScheduleCourseParam) data.getSerializableExtra("KEY_GET_GROUP");
            if (param != null) {
                presenter9.scheduleParam.mGroupInfoLists = param.mGroupInfoLists;
                presenter9.scheduleParam.groupInfo = param.groupInfo;
                presenter9.scheduleParam.hasGratis = param.hasGratis;
                presenter9.scheduleParam.mCanBatchSelect = param.mCanBatchSelect;
                presenter9.scheduleParam.isSmartClassroom = param.isSmartClassroom;
                presenter9.scheduleParam.mIsPublic = param.mIsPublic;
                presenter9.scheduleParam.mIsSchedule2AllSchool = param.mIsSchedule2AllSchool;
                updateCourseViews();
            }
        }
    }

    /**
     * Null or empty lists return without showing the picker. An entry with weekday -7 adds every
     * weekday to the preselection.
     */
    private void restoreTimePicker(ArrayList<ArrangeTime> times) {
        if (times == null || times.size() <= 0)
            return;

        ArrayList<Integer> selectedWeeks = new ArrayList<>();

        for (ArrangeTime arrangeTime : times) {
            // -7 表示每天
            if (arrangeTime.weekday == -7)
                selectedWeeks.addAll(WeeklyTimePicker.ALL_WEEKDAYS);
            else
                selectedWeeks.add(arrangeTime.weekday);
        }

        // Start time and duration come from the first entry only; the other entries contribute
        // just their weekdays.
        ArrangeTime arrangeTime = times.get(0);
        String startTime = PickScheduleCourseTime.trimSeconds(arrangeTime.startTime);

        // 选中 当前时间段的条目
        int selectedIndex1 = 0;
        // The start slot is matched by its label against the first entry's start time with seconds
        // trimmed; when no earlier slot matches, the last slot is used.
        for (int i = 0; i < timeSlots.size(); i++) {
            if (i == timeSlots.size() - 1) {
                selectedIndex1 = timeSlots.size() - 1;
                break;
            }

            if (timeSlots.get(i).getLabel().equals(startTime)) {
                selectedIndex1 = i;
                break;
            }
        }

        // The duration string is parsed as an integer, and a non-numeric string throws
        // NumberFormatException. It is matched against the duration values, and an unmatched value
        // selects the last option, 240 minutes.
        Integer duration = Integer.valueOf(arrangeTime.duration);
        int selectedIndex3 = 0;
        for (int i = 0; i < durations.size(); i++) {
            if (i == durations.size() - 1) {
                selectedIndex3 = durations.size() - 1;
                break;
            }
            if (duration.equals(durations.get(i).getValue())) {
                selectedIndex3 = i;
                break;
            }
        }


        // Both indexes and the weekdays are preselected before the listener is replaced and the
        // picker shown.
        weeklyTimePicker.setSelectOptions(selectedIndex1, selectedIndex3);
        weeklyTimePicker.setSelectedWeeks(selectedWeeks);
        weeklyTimePicker.setListener(new WeeklyTimePicker.OnTimeSelectListener<Integer, PickScheduleCourseTime>() {
            @Override
            public void onTimeSelect(List<Integer> twoList, PickScheduleCourseTime startTime, PickScheduleCourseTime duration, PickScheduleCourseTime ignore, View previewView) {
                String sstartTime = PickScheduleCourseTime.formatClock(startTime.getValue());
                String endTime = PickScheduleCourseTime.formatClock(startTime.getValue() + duration.getValue());
                String durationTime = String.valueOf(PickScheduleCourseTime.clampToMax(startTime.getValue() + duration.getValue()) - PickScheduleCourseTime.clampToMax(startTime.getValue()));
                if (twoList.size() > 0) {
                    // The handed-over list is cleared and refilled in place, so the tab's entry
                    // changes without a presenter setter; nothing changes when no weekday is
                    // picked. An earlier -7 entry comes back as one entry per selected weekday.
                    times.clear();
                    for (int weekIndex : twoList)
                        times.add(new ArrangeTime(weekIndex, sstartTime, endTime, durationTime));

                    refreshCourseViews();
                }
            }
        });

        weeklyTimePicker.show(true);
    }


    /**
     * The chosen colour, like the layout below, is also stored in AppConfig.settings and saved,
     * besides being set on the presenter.
     */
    private void openClassColorSelector() {
        SelectRoomLayoutActivity.launchForColorType(getActivity2(), getCurrentModel().getClassColorType(), (resultCode, data) -> onClassColorSelected(resultCode, data));
    }

    private void openClassLayoutSelector() {
        SelectRoomLayoutActivity.launchForLayoutType(getActivity2(), getCurrentModel().getClassLayoutType(), (resultCode, data) -> onClassLayoutSelected(resultCode, data));
    }

    /**
     * Only a non-null extra of the expected type changes anything; resultCode is not checked.
     */
    private void onClassColorSelected(int resultCode, Intent data) {
        if (null != data) {
            eClassColorType colorType = (eClassColorType) data.getSerializableExtra(SelectRoomLayoutActivity.COLOR_TYPE_EXTRA);
            if (null != colorType) {
                AppConfig.settings.classColorType = colorType;
                AppConfig.settings.save();
                presenter9.setClassColorType(colorType);
                refreshCourseViews();
            }
        }
    }

    private void onClassLayoutSelected(int resultCode, Intent data) {
        if (null != data) {
            eClassLayoutType type = (eClassLayoutType) data.getSerializableExtra(SelectRoomLayoutActivity.CLASS_LAYOUT_TYPE_EXTRA);
            if (null != type) {
                AppConfig.settings.classLayoutType = type;
                AppConfig.settings.save();
                presenter9.setClassLayoutType(type);
                refreshCourseViews();
            }
        }
    }

    /**
     * Only the first element of the returned set is used, and HashSet order is unspecified. The
     * date is normalised by parsing and formatting with "yyyy-MM-dd", then stored both as text and
     * as the start Date.
     */
    private void showDatePicker() {
        CalendarCallbacks calendar = new CalendarCallbacks(getActivity2());
        calendar.setSelectMode(true);
        calendar.setListener(new CalendarCallbacks.OnSelectedDatesListener() {
            @Override
            public void onSelected(HashSet<String> selectedDate) {
                // dismiss runs before the set is examined, also for a null set.
                calendar.dismiss();
                if (selectedDate != null) {
                    if (selectedDate.size() > 0) {
                        for (String nextPirod : selectedDate) {
                            Date date = DateUtils.parseDate(nextPirod, "yyyy-MM-dd");
                            nextPirod = DateUtils.dateFormat.formatDateWithPattern(date, "yyyy-MM-dd");
                            presenter9.setDate(nextPirod);
                            presenter9.setStartDate(date);
                            refreshCourseViews();
                            break;
                        }
                    }
                }
            }

            @Override
            public void close() {

            }
        });
        calendar.show();

        // The current model's date, when present, is preselected and shown after the calendar
        // opens.
        String date = getCurrentModel().getDate();
        if (!TextUtils.isEmpty(date)) {
            HashSet<String> set = new HashSet<>();
            set.add(date);
            calendar.setSelectedDates(set);
            calendar.setCurrentDate(date);
        }
    }

    /**
     * Runs the same current-time search as showArrangeTimePicker on timeSlots but applies the
     * index to the calendar picker, whose start list has the same entries. Duration index 5 again
     * means 30 minutes, and the selected dates are cleared.
     */
    private void scrollCalendarPickerToNow() {
        int nowTime = DateUtils.getHour(true) * 60 + DateUtils.getMinute(true);

        // 选中 当前时间段的条目
        int selectedIndex1 = 0;
        for (int i = 0; i < timeSlots.size(); i++) {
            if (i == timeSlots.size() - 1) {
                selectedIndex1 = timeSlots.size() - 1;
                break;
            }

            if (nowTime < timeSlots.get(i).getValue()) {
                selectedIndex1 = i;
                break;
            }
        }

        calendarTimePicker.setSelectOptions(selectedIndex1, 5);

        calendarTimePicker.setSelectedDates(new HashSet<String>());
        calendarTimePicker.show(true);
    }

}
