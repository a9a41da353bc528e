/*
 * Drives a dialog that creates a free live course and schedules it to start at the current time.
 * The user picks a course type, then a target: classes, a group, or a student through a user
 * selector. The selection callbacks store groupId, groupInfos, user and className in presenter
 * fields, and onSubmit reads those fields later. For one-to-one with no group yet, a class named
 * className is first created and the chosen user is added before the course is submitted. The
 * course is then created, and the server's course id is put into the arrangement built in
 * submitCourse before that arrangement is sent.
 */
package com.quanevan.tyty.inst.ui.course.liveNowDialog;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.ParameterPresenter;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.Campuses;
import com.quanevan.service.social.model.CreateGroupResponse;
import com.quanevan.service.user.model.GroupArguV2;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.ArrangeTime;
import com.quanevan.service.social.model.course.ArrangedCourseResponse;
import com.quanevan.service.social.model.course.CourseDetailResponse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.SCourseArrangeArgu;
import com.quanevan.service.social.model.course.SCourseDetail;
import com.quanevan.service.social.model.course.eArrangeTimeType;
import com.quanevan.service.social.model.course.eAssignType;
import com.quanevan.service.social.model.course.eClassLayoutType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.UserIdsArgu;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.SelectGroupScheduleCourse;
import com.quanevan.tyty.inst.ui.course.model.ScheduleCourseParam;
import com.quanevan.tyty.inst.ui.prize.teacher.UserSelector;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameter;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameterBase;

import upload.ResultCallback2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import resources.ResourceUtils2;

import y9.UserNameUtils;
public class LiveNowDialogPresenter extends ParameterPresenter<LiveNowDialogView, LiveNowDialogPresenter.SavedState> {

    /**
     * Read back from the view in submitCourse and selectCourseTarget, so the typed name wins over
     * the restored one.
     */
    private String courseName;
    /**
     * Built in submitCourse before the course is created, then completed with the server's course
     * id in onCourseDetailLoaded; it must not be rebuilt between those steps.
     */
    private SCourseArrangeArgu arrangeArgu = null;
    /**
     * Single target id used for one-to-one and one-to-many courses; for a one-to-one course it is
     * also filled in after a new class is created.
     */
    private String groupId;
    /**
     * All selected classes for the sClass type; each one's id becomes an entry of the
     * arrangement's groupIds.
     */
    private List<SGroupInfo> groupInfos;
    /**
     * Student chosen when no existing group came back from the selector; together with className
     * it triggers class creation on submit.
     */
    private SUser user;
    private String className;
    /**
     * Chooses between the two picker flows in onPickerClick.
     */
    private boolean canBatchSelect;

    /**
     * Copies every saved value from parameter back into the presenter fields, so it must run
     * before any selection or submit call reads them.
     */
    public void restoreState() {
        this.courseName = parameter.courseName;
        this.courseType = parameter.courseType;
        this.arrangeArgu = parameter.arrangeArgu;
        this.groupId = parameter.groupId;
        this.groupInfos = parameter.groupInfos;
        this.className = parameter.className;
        this.user = parameter.user;
        this.group = parameter.group;
        this.canBatchSelect = parameter.canBatchSelect;
    }

    /**
     * Mirrors the presenter's selection state field for field, so it can be handed back through
     * restoreState.
     */
    public static class SavedState extends Parameter {

        public String courseName;
        public LiveNowDialogPresenter.eCourseType courseType = null;
        public SCourseArrangeArgu arrangeArgu = null;
        public String groupId;
        public List<SGroupInfo> groupInfos;
        public String className;
        public SUser user;
        public SGroupInfo group;
        public boolean canBatchSelect;
    }

    public enum eCourseType {
        school, sClass, one2one, one2many;
    }

    /**
     * Null until one of the setters below runs; while it is null, submitCourse sets no lecture
     * type and no picker flow matches.
     */
    private LiveNowDialogPresenter.eCourseType courseType = null;
    private SGroupInfo group;

    /**
     * Changes only the type; the current selections are kept and the stored name and batch flag
     * are pushed to the view.
     */
    public void setCourseType(eCourseType eCourseType) {
        this.courseType = eCourseType;
        getView().setCourseName(this.courseName);
        getView().setCanBatchSelect(this.canBatchSelect);
    }

    /**
     * Drops every earlier target selection, because ids chosen for one type do not apply to
     * another; group itself is kept and passed to the view.
     */
    public void resetCourseType(eCourseType eCourseType) {
        this.courseType = eCourseType;
        this.groupId = null;
        this.groupInfos = null;
        this.className = null;
        this.user = null;
        getView().updateCourseType(eCourseType, group);
    }

    /**
     * Preselects the stored group as the only target when one exists, so a submit can go ahead
     * without opening a picker.
     */
    public void setCourseTypeWithGroup(eCourseType eCourseType){
        this.courseType = eCourseType;
        if (group != null) {
            groupInfos = new ArrayList<>();
            groupInfos.add(group);
            groupId = group.id;
        } else {
            groupInfos = null;
            groupId = null;
        }
        getView().updateCourseType(eCourseType, group);
    }

    /**
     * The callback runs only when the picker returns RESULT_OK with data; on cancel it is never
     * called. An empty or missing list is reported as null.
     */
    public void fetchGroups(eLectureType eLectureType, boolean canBatchSelect, final ResultCallback2<List<SGroupInfo>> callback) {

        SCourseArgu argu = new SCourseArgu();
        argu.lectureType = eLectureType;
        argu.hasLiveBroadcast = true;
        argu.canBatchSelect = canBatchSelect;

        getView().selectGroups(argu, (resultCode, data) -> {

            if (resultCode == Activity.RESULT_OK && data != null) {
                ScheduleCourseParam param = (ScheduleCourseParam) data.getSerializableExtra("paramGetGroupList");
                if (param != null && param.mGroupInfoLists != null && param.mGroupInfoLists.size() > 0) {
                    callback.onResult(param.mGroupInfoLists);
                } else {
                    callback.onResult(null);
                }
            }

        });
    }

    /**
     * The new class takes className as its name. Loading stays shown until a step fails or the
     * member has been added.
     */
    public void createClass(Campuses selectedCampus){
        getView().showLoading();
        ServiceApi.groupService.createGroup(new GroupArguV2(AppContext.session.institution.code, className, null, null, null), (groupResponse, exception) -> {
            onGroupCreated(groupResponse, exception);
        });
    }

    /**
     * The new class gets exactly one member: the chosen user's id is written into the shared
     * one-slot userIds array.
     */
    private void onGroupCreated(CreateGroupResponse groupResponse, Exception exception) {
        if (ResponseChecker.check(getView(), groupResponse, exception, ResourceUtils2.getString(R.string.message_tst_create_class))) {

            userIds[0] = user.userId;
            UserIdsArgu userIdsArgu = new UserIdsArgu(groupResponse.groupId, userIds);

            ServiceApi.groupService.addMembers(userIdsArgu, (baseResponse, e) -> {
                onUserAddedToGroup(groupResponse, baseResponse, e);
            });

        } else {
            getView().hideLoading();
        }
    }

    /**
     * On success the new class becomes the target, so submitCourse takes the group path;
     * submitCourse shows its own loading again.
     */
    private void onUserAddedToGroup(CreateGroupResponse groupResponse, BaseResponse baseResponse, Exception e) {
        getView().hideLoading();
        if (!ResponseChecker.check(getView(), baseResponse, e, "", false, true)) {
            return;
        }
        groupId = groupResponse.groupId;
        submitCourse();
    }

    public void openGroupSelector(eLectureType eLectureType, boolean canBatchSelect, final ActivityResultCallback callback)
    {
        getView().showGroupSelector(eLectureType, canBatchSelect, callback);
    }

    /**
     * Only one-to-one may need a class created first; the other types go straight to validation in
     * submitCourse.
     */
    public void onSubmit() {
        if (courseType == eCourseType.one2one) {
            confirmSubmit();
        } else {
            submitCourse();
        }
    }

    /**
     * An existing group wins; otherwise both a student and a class name are needed to create the
     * class; with neither, the user is asked to pick a class.
     */
    private void confirmSubmit() {
        if (!TextUtils.isEmpty(groupId)) {
            submitCourse();
        } else if (user != null && !TextUtils.isEmpty(className)) {
            createClass(null);
        } else {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_pls_select_class));
        }
    }

    /**
     * Gives the end time one hour after now: the hour is advanced with wrap-around and the minutes
     * are taken from the characters after the colon of the current time. For example, 23:30 gives
     * hour (23 + 1) % 24 = 0, padded to "00", so "00:30"; 09:05 gives "10:05".
     */
    private String buildWeekTime() {
        String strTime2 = DateUtils.formatNowDateTime(true).substring(11, 16);
        int weekDay = (DateUtils.getHour(true) + 1) % 24;
        String weekDayStr = weekDay < 10 ? "0" + weekDay : String.valueOf(weekDay);
        return weekDayStr + strTime2.substring(strTime2.indexOf(":"));
    }

    /**
     * Validates in order, name first and then target, so that only one toast shows. Loading is
     * shown only after buildArrangeArgu succeeds, so a failed check leaves no spinner.
     */
    private void submitCourse() {
        courseName = getView().getCourseName();
        if (TextUtils.isEmpty(courseName)) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_please_input_course_name));
            return;
        }

        SCourseArgu argu = new SCourseArgu();
        argu.title = courseName;
        argu.hasLiveBroadcast = true;
        argu.hasGratis = true;

        // School and class courses are both public courses; they differ only in how
        // buildArrangeArgu assigns them.
        if (courseType == eCourseType.school || courseType == eCourseType.sClass) {
            argu.lectureType = eLectureType.public_course;
        } else if (courseType == eCourseType.one2one) {
            argu.lectureType = eLectureType.one_to_one_live;
        } else if (courseType == eCourseType.one2many) {
            argu.lectureType = eLectureType.one_to_many_live;
        }

        // Built here, before the course exists, so a missing target stops the flow without
        // creating an orphan course on the server.
        arrangeArgu = buildArrangeArgu(courseType, groupId, groupInfos);
        if (arrangeArgu == null) {
            return;
        }
        getView().showLoading();
        ServiceApi.courseService.createCourse(argu, (courseDetailResponse, e) -> onCourseDetailLoaded(courseDetailResponse, e));
    }

    /**
     * The server's course id and lecture type overwrite the ones in the prepared arrangement,
     * since the arrangement must refer to the course just created.
     */
    private void onCourseDetailLoaded(CourseDetailResponse courseDetailResponse, Exception e) {

        if (ResponseChecker.check(getView(), courseDetailResponse, e, ResourceUtils2.getString(R.string.tst_c_jian))) {

            SCourseArrangeArgu argu = arrangeArgu;
            SCourseDetail courseDetail = courseDetailResponse.courseDetail;
            argu.courseId = courseDetail.id;
            argu.lectureType = courseDetail.lectureType;
            scheduleCourse(argu);

        } else {
            getView().hideLoading();
        }
    }

    public void scheduleCourse(final SCourseArrangeArgu argu) {
        ServiceApi.courseService.arrangeCourse(argu, (response, e) -> {
            onCourseArranged(argu, response, e);
        });
    }

    /**
     * Loading is shown again because createClass's path hides it in between; it is hidden on both
     * outcomes before any view callback.
     */
    private void onCourseArranged(SCourseArrangeArgu argu, ArrangedCourseResponse response, Exception e) {
        getView().showLoading();
        if (!ResponseChecker.check(getView(), response, e, ResourceUtils2.getString(R.string.message_tst_schedule_course), false, true)) {
            getView().hideLoading();
            return;
        }
        getView().hideLoading();
        // Only the first lecture is passed to the view, and only when the response holds at least
        // one.
        if (response.course != null && response.course.lectures != null && response.course.lectures.size() > 0) {
            getView().onLectureScheduled(response.course.lectures.get(0));
        }

        // Event 42 is posted only when the arrangement's start date equals today's date as
        // formatted here; event 40 is always posted, 1000 ms later.
        boolean isToday = DateUtils.formatNowDate(true).equals(argu.startDate);
        if (isToday) {
            AppContext.core.events.post(42, true);
        }
        AppContext.core.events.postDelayed(40, null, 1000);
    }

    /**
     * Returns null after showing a toast when the type needs a target that is missing; school
     * needs no target. The schedule is one weekly slot: today's weekday, from now until
     * buildWeekTime, with "60" as the last ArrangeTime argument.
     */
    private SCourseArrangeArgu buildArrangeArgu(eCourseType eCourseType, String groupId,
                                                List<SGroupInfo> groupInfoLists) {
        SCourseArrangeArgu argu = new SCourseArrangeArgu();
        // Both are cleared first, so only the field matching the type is sent.
        argu.groupIds = null;
        argu.destId = null;
        if (eCourseType == eCourseType.sClass) {

            if (groupInfoLists == null || groupInfoLists.size() == 0) {
                getView().showToast(ResourceUtils2.getString(R.string.message_tst_pls_select_class));
                return null;
            }
            List<String> groupIdList = new ArrayList<>();
            for (SGroupInfo selectedGroupInfo : groupInfoLists) {
                groupIdList.add(selectedGroupInfo.id);
            }

            String[] ids = new String[groupIdList.size()];
            groupIdList.toArray(ids);
            argu.groupIds = ids;
        } else if (eCourseType == com.quanevan.tyty.inst.ui.course.liveNowDialog.LiveNowDialogPresenter.eCourseType.one2one || LiveNowDialogPresenter.eCourseType.one2many == eCourseType) {
            if (TextUtils.isEmpty(groupId)) {
                getView().showToast(ResourceUtils2.getString(R.string.message_tst_pls_select_class));
                return null;
            }
            argu.destId = groupId;
        }
        if (LiveNowDialogPresenter.eCourseType.one2many == eCourseType) {
            if (AppContext.featureConfig.isLiveOpenWhiteboardByDefault()) {
                argu.classLayoutType = eClassLayoutType.top;
            } else {
                argu.classLayoutType = eClassLayoutType.video;
            }
        }
        argu.startDate = DateUtils.formatNowDate(true);
        // Stays 0 if reading the weekday throws; the exception is printed and the schedule is
        // still built.
        int week = 0;
        try {
            Calendar ca = Calendar.getInstance(GlobalConfig.instance.defaultTimeZone);
            week = DateUtils.getWeekdayIndexWithZone(ca.getTime(), true);
        } catch (Exception er) {
            er.printStackTrace();
        }
        argu.arrangeTimes = new ArrangeTime[]{
                new ArrangeTime(week, DateUtils.formatNowDateTime(true).substring(11, 16), buildWeekTime(), "60")
        };
        argu.arrangeTimeType = eArrangeTimeType.cycle_week;
        argu.number = "1";
        if (eCourseType == LiveNowDialogPresenter.eCourseType.school) {
            argu.assignType = eAssignType.inst;
        } else {
            argu.assignType = eAssignType.group;
        }
        argu.teacherId = AppContext.session.user.userId;

        String classPeriod = getView().getClassPeriod();
        // An empty period from the view is sent as "0".
        argu.classPeriod = TextUtils.isEmpty(classPeriod) ? "0" : classPeriod;
        argu.hasGratis = true;
        argu.hasLiveBroadcast = true;

        return argu;
    }

    /**
     * Batch mode opens the selectors directly; otherwise the view's own selection screens are
     * used.
     */
    public void onPickerClick(BaseActivity activity) {
        if (canBatchSelect) {
            startLiveSelection(activity);
        } else {
            selectCourseTarget(activity);
        }
    }

    /**
     * One-slot buffer reused for each addMembers request; onGroupCreated overwrites slot 0 every
     * time.
     */
    String[] userIds = new String[1];

    public void selectCourseTarget(BaseActivity activity) {
        boolean isGroup = courseType == eCourseType.sClass || courseType == eCourseType.one2many;
        if (isGroup) {
            eLectureType type = courseType == eCourseType.one2many ? eLectureType.one_to_many_live : eLectureType.public_course;
            final boolean isOne2many = courseType == eCourseType.one2many;
            // Batch selection is allowed for public classes only; for one-to-many just the first
            // returned group is used. With several classes the label uses a format string with the
            // first title and the count.
            fetchGroups(type, !isOne2many, list -> {
                if (list != null) {
                    String title;
                    if (isOne2many) {//一对多
                        title = shortenTitle(list.get(0).title);
                        groupId = list.get(0).id;
                    } else {//公开课
                        groupInfos = list;
                        if (groupInfos.size() ==1) {
                            title = shortenTitle(groupInfos.get(0).title);
                        } else {
                            title = String.format(ResourceUtils2.getString(R.string.button_has_classes_learn_course_enq_s), shortenTitle(groupInfos.get(0).title), groupInfos.size());
                        }
                    }
                    getView().showSelectedTarget(title, R.color.ls_color_theme);
                }
            });

        } else if (courseType == eCourseType.one2one) {
            courseName = getView().getCourseName();
            getView().selectUser(SelectUserParameterBase.eSelectorType.eSchduleCourseDelegate, this.courseName,
                    null, eLectureType.one_to_one_live, 1, true, new ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            // Result code 12 is the only one handled. If a group came back, it
                            // becomes the target; otherwise the student and the class name are
                            // kept so that confirmSubmit can create the class.
                            if (resultCode == 12 && data != null) {
                                SelectGroupScheduleCourse.Groups groups = IntentUtils.getExtra(data, SelectGroupScheduleCourse.Groups.class);
                                if (groups != null && groups.groupInfos != null && groups.groupInfos.size() > 0) {
                                    groupId = groups.groupInfos.get(0).id;
                                    getView().showSelectedTarget(shortenTitle(groups.groupInfos.get(0).title), R.color.ls_color_theme);
                                    return;
                                }
                                groupId = null;
                                user = IntentUtils.getExtra(data, SUser.class);
                                className = data.getStringExtra("kLiveNowDialogClassName");
                                getView().showSelectedTarget(shortenTitle(className), R.color.ls_color_theme);
                            }
                        }
                    });
        }
    }


    private void startLiveSelection(BaseActivity activity) {
        // Same type handling as selectCourseTarget, but results arrive through onSelectGroupResult
        // and onSelectUserResult.
        boolean isGroup = courseType == eCourseType.sClass || courseType == eCourseType.one2many;
        if (isGroup) {
            eLectureType type = courseType == eCourseType.one2many ? eLectureType.one_to_many_live : eLectureType.public_course;
            final boolean isOne2many = courseType == eCourseType.one2many;
            openGroupSelector(type, !isOne2many, (resultCode, data) -> onSelectGroupResult(isOne2many, resultCode, data));
        } else if (courseType == eCourseType.one2one) {
            courseName = getView().getCourseName();
            SelectUserParameter parameter = new SelectUserParameter(SelectUserParameterBase.eSelectorType.eSchduleCourseDelegate);
            parameter.setSelectClassParam(courseName, eLectureType.one_to_one_live, 1, true);
            new UserSelector(activity, parameter, null).start((resultCode, data) -> onSelectUserResult(resultCode, data));
        }
    }

    /**
     * Titles over 15 characters are cut to their first 14; for example, a 20-character title
     * becomes 14 characters, while one of exactly 15 is unchanged.
     */
    private String shortenTitle(String title) {
        return title.length() > 15 ? title.substring(0, 14) : title;
    }

    private void onSelectGroupResult(boolean isOne2many, int resultCode, Intent data) {
        if (resultCode == 12 && data != null) {
            SelectGroupScheduleCourse.Groups groups = IntentUtils.getExtra(data, SelectGroupScheduleCourse.Groups.class);
            if (groups != null && groups.groupInfos != null && groups.groupInfos.size() > 0) {
                String title = shortenTitle(groups.groupInfos.get(0).title);
                if (isOne2many) {//一对多
                    groupId = groups.groupInfos.get(0).id;
                    getView().showSelectedTarget(title, R.color.ls_color_theme);
                } else {//公开课

                    groupInfos = groups.groupInfos;
                    if (groupInfos.size() ==1) {
                        getView().showSelectedTarget(title, R.color.ls_color_theme);
                    } else {
                        // Colours the label piece by piece: blue over the title, black over the
                        // next size characters, blue over one character, black to the end. size is
                        // the digit count of the group count, plus 3 in English. For example, a
                        // 6-character title with 3 groups in a non-English setting gives size 1,
                        // so the spans are blue 0–6, black 6–7, blue 7–8, and black from 8 to the
                        // end.
                        String courseTitle = String.format(ResourceUtils2.getString(R.string.button_has_classes_learn_course_enq_s), title, groupInfos.size());
                        /**给XX设置颜色**/
                        int titleLength = title.length();
                        int courseTitleLength=courseTitle.length();
                        int size = Integer.toString(groupInfos.size()).length();
                        if(AppContext.settings.language== eLan.en){
                            size = size + 3;
                        }

                        SpannableStringBuilder builder = new SpannableStringBuilder(courseTitle);
                        ForegroundColorSpan blueSpan1 = new ForegroundColorSpan(ResourceUtils2.getColor(R.color.ls_color_theme));
                        ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(ResourceUtils2.getColor(R.color.ls_color_theme));

                        ForegroundColorSpan blackSpan1 = new ForegroundColorSpan(ResourceUtils2.getColor(R.color.ls_color_black));
                        ForegroundColorSpan blackSpan2 = new ForegroundColorSpan(ResourceUtils2.getColor(R.color.ls_color_black));
                        builder.setSpan(blueSpan1, 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(blackSpan1, titleLength, titleLength + size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(blueSpan2, titleLength + size, titleLength + size + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(blackSpan2, titleLength + size + 1, courseTitleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Colour 0 is passed because the spans already carry the colours.
                        getView().showSelectedTarget(builder, 0);
                    }

                }

            }
        }
    }

    /**
     * A returned group becomes the target, and the teacher's name is shown only if a user came
     * back too. Without a group, groupId is cleared and the student and class name are kept for
     * class creation on submit.
     */
    private void onSelectUserResult(int resultCode, Intent data) {
        if (resultCode == 12 && data != null) {
            SelectGroupScheduleCourse.Groups groups = IntentUtils.getExtra(data, SelectGroupScheduleCourse.Groups.class);
            SUser teacher = IntentUtils.getExtra(data, SUser.class);
            if (groups != null && groups.groupInfos != null && groups.groupInfos.size() > 0) {
                groupId = groups.groupInfos.get(0).id;
                if (teacher != null) {
                    getView().showSelectedTarget(UserNameUtils.getDisplayName(teacher), R.color.ls_color_theme);
                }
                return;
            }
            groupId = null;
            user = IntentUtils.getExtra(data, SUser.class);
            className = data.getStringExtra("kLiveNowDialogClassName");
            getView().showSelectedTarget(UserNameUtils.getDisplayName(user), R.color.ls_color_theme);
        }
    }

}
