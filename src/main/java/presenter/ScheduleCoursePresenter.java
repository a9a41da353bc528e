package presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.ArrangeTime;
import com.quanevan.service.social.model.course.SArrangedCourse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.SCourseArrangeArgu;
import com.quanevan.service.social.model.course.SLectureArgu;
import com.quanevan.service.social.model.course.eArrangeTimeType;
import com.quanevan.service.social.model.course.eClassColorType;
import com.quanevan.service.social.model.course.eClassLayoutType;
import com.quanevan.service.social.model.course.eScheduleCourseType;
import com.quanevan.service.social.model.eResolution;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.ScheduleCourseTab;
import com.quanevan.tyty.inst.ui.course.ScheduleToCourseV2Activity;
import com.quanevan.tyty.inst.ui.course.model.ScheduleCourseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import res.ResourceUtils2;
import toolkit.ToastUtils;

/**
 * Holds the schedule form of both tabs (weekly and calendar) and sends it. The values that do not
 * depend on the tab (course, teachers, room, class period, recording, resolution, theme) are set on
 * both models at once.
 */
public class ScheduleCoursePresenter {
    private final BaseActivity activity;
    private final ScheduleToCourseV2Activity.ScheduleDelegate delegate;
    public ScheduleCourseParam scheduleParam;
    private ScheduleCourseModel regularModel;
    private ScheduleCourseModel calendarModel;
    private final List<ScheduleCourseTab> tabs = new ArrayList<>();

    private SCourseArgu course;
    private long lectureId;
    private String sourceCourseId;

    public ScheduleCoursePresenter(BaseActivity activity, ScheduleToCourseV2Activity.ScheduleDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    /**
     * Both tabs start on today (or the caller's default start date), with the saved classroom theme
     * and layout.
     */
    public void init(ScheduleCourseParam param) {
        scheduleParam = param;
        regularModel = new ScheduleCourseModel(eScheduleCourseType.Regular, param);
        calendarModel = new ScheduleCourseModel(eScheduleCourseType.Calendar, param);
        Date start = param.defaultStartDate > 0 ? new Date(param.defaultStartDate) : new Date();
        setStartDate(start);
        setDate(DateUtils.dateFormat.formatDateWithPattern(start, "yyyy-MM-dd"));
        setClassColorType(AppConfig.settings.classColorType);
        setClassLayoutType(AppConfig.settings.classLayoutType);
    }

    /**
     * A tab redraws itself when a course arrives later (see selectDefaultCourse).
     */
    public void addTab(ScheduleCourseTab tab) {
        tabs.add(tab);
    }

    public ScheduleCourseModel getModel(eScheduleCourseType type) {
        return type == eScheduleCourseType.Calendar ? calendarModel : regularModel;
    }

    public ScheduleCourseModel getRegularModel() {
        return regularModel;
    }

    public ScheduleCourseModel getCalendarModel() {
        return calendarModel;
    }

    public void setCourse(SCourseArgu course) {
        this.course = course;
    }

    /**
     * Copies the chosen course into the parameter and both models: its id, title, type and count,
     * and its class period unless the user has set one.
     */
    public void refreshCourse() {
        if (course == null)
            return;
        scheduleParam.mCourseId = course.id;
        scheduleParam.mCourseName = course.title;
        scheduleParam.mNumber = course.number;
        if (course.lectureType != null)
            scheduleParam.mLectureType = course.lectureType;
        for (ScheduleCourseModel model : models()) {
            model.setSelectParam(course);
            if (!model.isClassPeriodLocked() && !TextUtils.isEmpty(course.classPeriod))
                model.setClassPeriod(course.classPeriod);
        }
    }

    /**
     * Picks the first course of the lecture type when none is chosen, then redraws the tabs.
     */
    public void selectDefaultCourse() {
        if (course != null)
            return;
        ServiceApi.courseService.getCourses(scheduleParam.mLectureType, 0, 1, "", false, (response, exception) -> {
            if (ResponseChecker2.check(activity, response, exception) && course == null && response.courses != null && response.courses.size() > 0) {
                setCourse(response.courses.get(0));
                refreshCourse();
                for (ScheduleCourseTab tab : tabs)
                    tab.update();
            }
        });
    }

    /**
     * The class's last arrangement becomes the starting point: its course, teachers, room, class
     * period, recording and weekly times.
     */
    public void setArrangedCourse(SArrangedCourse arranged) {
        SCourseArgu argu = new SCourseArgu();
        argu.id = arranged.courseId;
        argu.title = arranged.title;
        argu.lectureType = arranged.lectureType;
        argu.openType = arranged.openType;
        if (arranged.classPeriod != null)
            argu.classPeriod = arranged.classPeriod.toPlainString();
        setCourse(argu);
        refreshCourse();
        if (arranged.teacher != null)
            setTeacher(arranged.teacher);
        setAssistant(arranged.assistant);
        if (arranged.courseClassInfo != null) {
            setClassRoomId(arranged.courseClassInfo.globalClassroomId);
            setClassRoomName(arranged.courseClassInfo.classRoomName);
        }
        setNeedRecord(arranged.needRecord);
        scheduleParam.hasGratis = arranged.hasGratis;
        regularModel.setArrangeTimes(arranged.arrangeTimes);
    }

    public void setTeacher(SUser teacher) {
        for (ScheduleCourseModel model : models())
            model.setTeacher(teacher);
    }

    public void setAssistant(SUser assistant) {
        for (ScheduleCourseModel model : models())
            model.setAssistant(assistant);
    }

    public void setClassPeriod(String classPeriod) {
        for (ScheduleCourseModel model : models())
            model.setClassPeriod(classPeriod);
    }

    /**
     * False lets the course's price check set the class period again.
     */
    public void setCustomized(boolean customized) {
        for (ScheduleCourseModel model : models())
            model.setClassPeriodLocked(customized);
    }

    public void setLessonCount(String count) {
        for (ScheduleCourseModel model : models())
            model.setLessonCount(count);
    }

    public void setClassRoomId(String classRoomId) {
        for (ScheduleCourseModel model : models())
            model.setClassRoomId(classRoomId);
    }

    public void setClassRoomName(String classRoomName) {
        for (ScheduleCourseModel model : models())
            model.setClassRoomName(classRoomName);
    }

    public void setHd(boolean hd) {
        for (ScheduleCourseModel model : models())
            model.setHd(hd);
    }

    public void setNeedRecord(boolean needRecord) {
        for (ScheduleCourseModel model : models())
            model.setNeedRecord(needRecord);
    }

    public void setClassColorType(eClassColorType type) {
        for (ScheduleCourseModel model : models())
            model.setClassColorType(type);
    }

    public void setClassLayoutType(eClassLayoutType type) {
        for (ScheduleCourseModel model : models())
            model.setClassLayoutType(type);
    }

    /**
     * The weekly tab's first lecture date, yyyy-MM-dd.
     */
    public void setDate(String date) {
        regularModel.setDate(date);
    }

    public void setStartDate(Date date) {
        regularModel.setStartDate(date);
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public void setSourceCourseId(String sourceCourseId) {
        this.sourceCourseId = sourceCourseId;
    }

    /**
     * Sends the tab's form: a new arrangement, or, when a lecture is being edited, the change of
     * that lecture and those that follow it. Nothing is sent while the course, the target, the
     * teacher or the times are missing; a toast names the first gap.
     */
    public void submit(eScheduleCourseType type) {
        ScheduleCourseModel model = getModel(type);
        List<ArrangeTime> times = model.getArrangeTimes();
        if (model.getSelectParam() == null) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_select_course_first));
        } else if (lectureId == 0 && scheduleParam.isClassInfoEmpty() && scheduleParam.userInfo == null) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_no_select_class));
        } else if (model.getTeacher() == null) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_schedule_select_teacher));
        } else if (times.isEmpty()) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_please_modify_arrange_time));
        } else if (type == eScheduleCourseType.Regular && TextUtils.isEmpty(model.getDate())) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_schedule_select_date));
        } else if (lectureId != 0) {
            updateLecture(model, times);
        } else {
            arrangeCourse(type, model, times);
        }
    }

    private void arrangeCourse(eScheduleCourseType type, ScheduleCourseModel model, List<ArrangeTime> times) {
        SCourseArrangeArgu argu = new SCourseArrangeArgu();
        argu.courseId = model.getSelectParam().id;
        argu.lectureType = scheduleParam.mLectureType;
        argu.teacherId = model.getTeacher().userId;
        argu.assistantId = model.getAssistant() == null ? null : model.getAssistant().userId;
        argu.classroomId = model.getClassRoomId();
        argu.classPeriod = model.getClassPeriod();
        argu.number = model.getLessonCount();
        argu.needRecord = model.isNeedRecord();
        argu.resolution = model.isHd() ? eResolution.HD : eResolution.SD;
        argu.classColorType = model.getClassColorType();
        argu.classLayoutType = model.getClassLayoutType();
        argu.hasGratis = scheduleParam.hasGratis;
        argu.skipNonWorkDays = model.isSkipNonWorkDays();
        argu.arrangeTimes = times.toArray(new ArrangeTime[0]);
        if (type == eScheduleCourseType.Regular) {
            argu.arrangeTimeType = eArrangeTimeType.cycle_week;
            argu.startDate = model.getDate();
        } else {
            argu.arrangeTimeType = eArrangeTimeType.calendar;
        }
        // Public courses go to the chosen groups, one-to-one lectures to the student, the rest to
        // the class.
        List<String> groupIds = new ArrayList<>();
        if (scheduleParam.mGroupInfoLists != null && !scheduleParam.mGroupInfoLists.isEmpty()) {
            for (SGroupInfo group : scheduleParam.mGroupInfoLists)
                groupIds.add(group.id);
        } else if (scheduleParam.groupInfo != null) {
            groupIds.add(scheduleParam.groupInfo.id);
        }
        argu.groupIds = groupIds.toArray(new String[0]);
        argu.destId = scheduleParam.userInfo != null ? scheduleParam.userInfo.userId : (groupIds.isEmpty() ? null : groupIds.get(0));

        activity.showProgressOnUi();
        ServiceApi.courseService.arrangeCourse(argu, (response, exception) -> {
            activity.dismissLoading();
            if (ResponseChecker2.checkWithOptions(activity, response, exception, ResourceUtils2.getString(R.string.message_tst_schedule_course), false, true)) {
                AppContext.AppFlags.messenger.sendDelayed(40, null, 1000);
                finishWithResult();
            }
        });
    }

    private void updateLecture(ScheduleCourseModel model, List<ArrangeTime> times) {
        SLectureArgu argu = new SLectureArgu();
        argu.id = lectureId;
        argu.teacherId = model.getTeacher().userId;
        argu.revCourseTeacher = true;
        argu.assistantId = model.getAssistant() == null ? null : model.getAssistant().userId;
        argu.deleteAssistant = model.getAssistant() == null;
        argu.revCourseAssistant = true;
        argu.classroomId = model.getClassRoomId();
        argu.classPeriod = model.getClassPeriod();
        argu.arrangeTimes = times.toArray(new ArrangeTime[0]);
        argu.lectureDate = model.getDate();
        argu.needRecord = model.isNeedRecord();
        argu.revCourseNeedRecord = true;
        argu.resolution = model.isHd() ? eResolution.HD : eResolution.SD;
        argu.classColorType = model.getClassColorType();
        argu.revCourseColor = true;
        argu.classLayoutType = model.getClassLayoutType();
        argu.revCourseLayout = true;
        argu.title = model.getSelectParam().title;

        activity.showProgressOnUi();
        ServiceApi.courseService.updateLecture(argu, (response, exception) -> {
            activity.dismissLoading();
            if (ResponseChecker2.checkWithOptions(activity, response, exception, ResourceUtils2.getString(R.string.message_tst_schedule_course), false, true)) {
                AppContext.AppFlags.messenger.sendDelayed(40, null, 1000);
                // The lecture's callers (lesson details, course details) read code 171 with the
                // edited lecture's first time, id and whether it is the signed-in teacher's.
                ArrangeTime first = times.get(0);
                activity.setResult(171, new Intent()
                        .putExtra("kFirstArrangeTime", (first.lectureDate != null ? first.lectureDate : argu.lectureDate) + " " + first.startTime)
                        .putExtra("kFirstLectureId", lectureId)
                        .putExtra("kIsMyCourse", AppContext.session.isCurrentUser(argu.teacherId)));
                activity.finish();
            }
        });
    }

    private void finishWithResult() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private ScheduleCourseModel[] models() {
        return new ScheduleCourseModel[]{regularModel, calendarModel};
    }
}
