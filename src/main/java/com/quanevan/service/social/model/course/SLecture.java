/*
 * Models one lecture as mostly public fields filled from outside, plus helpers that classify it by
 * lectureType and lectureStatus and that work out its start time. The time helpers share one
 * pattern, yyyy-MM-dd HH:mm:ss: string2Calendar and calander2String convert each way,
 * checkTimeBeforeJump accepts a startTime that is either a full date-time or a bare HH:mm:ss, and
 * getCombinationDateTime merges a bare time with the date taken from another string. isStartTime
 * runs that chain and compares the minute difference with a threshold. Class periods are
 * BigDecimal values whose getters add null fallbacks.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.message.model.eDotType;
import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.service.social.model.eResolution;
import com.quanevan.service.user.model.SUser;

import datetime.DateTimeUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/* 课程实体对象
 */

public class SLecture implements Serializable {

    /**
     * Plain holder pairing a content id with its title; both can be replaced after construction.
     */
    public static class LessonContent implements Serializable {
        private String contentId;
        private String title;

        public LessonContent(String contentId, String title) {
            this.contentId = contentId;
            this.title = title;
        }

        public String getContentId() {
            return contentId;
        }

        public String getTitle() {
            return title;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public String description; // 课程具体要求，可能为空
    public boolean isDot;
    public eDotType dotType; // 非点课状态的红点，类型见 eDotType
    public List<ArrangeTime> arrangeTimes; // 约课记录数组
    public boolean hide;// 是否隐藏课程
    public long id;  // 课程ID
    public String instId;// 机构ID
    public String title; // 课程标题 ，可能为空
    public eLectureType lectureType; // 课程类型,offline/public_course
    public int sdutentNumber = 0; //学生总数量
    public int unFinishStudentNum = 0; //学生未完成数量
    public int finishStudentNum = 0; //学生完成数量

    private eArrangeTimeType arrangeTimeType; // 排课/日程
    public eArrangeCourseSourseType arrangeCourseSourseType; // 预约/常规
    public List<SAttendee> attendees; // 出席学生
    public String weekday;  // 星期
    public String startTime; // 开始时间 HH:mm:ss
    public String endTime; // 结束时间 HH:mm:ss
    public String startDateTime;  // 日期时间
    public eLectureStatus lectureStatus; // 休息、结束、进行中，

    public List<SLectureBook> lectureBookArr;

    public boolean hasGratis;   // 是否免费
    public boolean needRecord; //是否收取录像费用
    public List<SRecord> records; // 回放视频
    public boolean hasRecord; //是否有回放视频
    public int attendanceNumber; //出席数量
    public String absentNumber; //缺席数量
    public String leaveNumber; //请假数量
    public String leaveDuration;
    public SUser teacher; // 老师，可能为空
    public SUser foreignTeacher; // 外教，可能为空
    public SUser assistant; // 助教，可能为空
    public boolean hasContent;// 是否有课程内容

    public SV2Room v2Room;// 直播房间信息
    public String studentLectureTime;
    public boolean hasEditContent; // 是否需要再编辑课程内容
    public String lessonId; // 对应课程内容接口的lessonId
    public String lessonIndex; // 对应课程内容接口的lessonIndex
    public eAssignType assignType;
    public eCourseOpenType openType;
    public String course;
    public String courseId;
    public String courseTitle;
    public String sourceCourseId;
    public String lessonCoverUrl; //封面
    public String snapshotUrl;
    public long lectureId;
    private String reservationRecordId;//预约上课记录Id

    public List<String> groupNameList; // 多个分党名字

    public CourseClassInfo classInfo;
    public boolean revCourseliveVideo;//课程是否开启录制
    public eLiveLectureType liveLectureType;//直播课中是属于一对一还是一对多
    public eClassColorType classColorType;//班级主题颜色
    /**
     * Starts as eClassLayoutType.top, so a lecture built without layout data still has a non-null
     * layout.
     */
    public eClassLayoutType classLayoutType = eClassLayoutType.top;//班级布局类型

    public eResolution resolution; // 当前是高清还是标清
    private LeaveChildBean leaveRecord;
    public boolean hasRecordFile; //是否有回放视频
    private eLectureRollCallStatus rollCallStatus;//回顾视频状态
    public String groupId;
    public String groupName;
    public List<String> groupIds;
    public String groupTitle;
    public String duration;
    /**
     * May stay null; getTotalClassPeriodWithoutZero turns a null total into "0".
     */
    private BigDecimal totalClassPeriod; // 课程全部课时
    /**
     * Null until set; getClassPeriod replaces null with 0.00 on first read.
     */
    private BigDecimal classPeriod;
    private List<String> reservationUserIds;
    private Map<String, String> studentIdReservationRecordIdMap;//用于存放用户的id与对应的记录id
    private List<SUser> reservationStudents;//已预约学生
    private SUser reservationTeacher;//课程预约老师

    public List<String> getReservationUserIds() {
        return reservationUserIds;
    }

    public void setReservationUserIds(List<String> reservationUserIds) {
        this.reservationUserIds = reservationUserIds;
    }

    public void setStudentIdReservationRecordIdMap(Map<String, String> studentIdReservationRecordIdMap) {
        this.studentIdReservationRecordIdMap = studentIdReservationRecordIdMap;
    }

    public Map<String, String> getStudentIdReservationRecordIdMap() {
        return studentIdReservationRecordIdMap;
    }

    public void setReservationStudents(List<SUser> reservationStudents) {
        this.reservationStudents = reservationStudents;
    }

    public List<SUser> getReservationStudents() {
        return reservationStudents;
    }

    public void setReservationTeacher(SUser reservationTeacher) {
        this.reservationTeacher = reservationTeacher;
    }

    public SUser getReservationTeacher() {
        return reservationTeacher;
    }

    public void setReservationRecordId(String reservationRecordId) {
        this.reservationRecordId = reservationRecordId;
    }

    public String getReservationRecordId() {
        return reservationRecordId;
    }

    public LeaveChildBean getLeaveRecord() {
        return leaveRecord;
    }

    public void setLeaveRecord(LeaveChildBean leaveRecord) {
        this.leaveRecord = leaveRecord;
    }

    public eArrangeCourseSourseType getArrangeCourseSourseType() {
        return arrangeCourseSourseType;
    }

    public void setArrangeCourseSourseType(eArrangeCourseSourseType arrangeCourseSourseType) {
        this.arrangeCourseSourseType = arrangeCourseSourseType;
    }

    public eArrangeTimeType getArrangeTimeType() {
        return arrangeTimeType;
    }

    public void setArrangeTimeType(eArrangeTimeType arrangeTimeType) {
        this.arrangeTimeType = arrangeTimeType;
    }

    /**
     * Declared among the accessors and public, so it can be assigned without a setter; only a
     * getter exists.
     */
    public eLectureStatus lectureUserStatus; // 用户自己的课程状态

    public eLectureStatus getLectureUserStatus() {
        return lectureUserStatus;
    }

    public eCourseOpenType getOpenType() {
        return openType;
    }

    public BigDecimal getTotalClassPeriod() {
        return totalClassPeriod;
    }

    /**
     * Formats the total without trailing zeros: 2.50 becomes 2.5 and 10.00 becomes 10, and
     * toPlainString keeps 10 from printing as 1E+1. A null total yields 0.
     */
    public String getTotalClassPeriodWithoutZero() {
        if (totalClassPeriod != null) {
            return totalClassPeriod.stripTrailingZeros().toPlainString();
        }
        return new BigDecimal("0.00").stripTrailingZeros().toPlainString();
    }

    /**
     * Lazily stores 0.00 when the field is null, so it never returns null and the first such call
     * writes to the object.
     */
    public BigDecimal getClassPeriod() {
        if (classPeriod == null) classPeriod = new BigDecimal("0.00");
        return classPeriod;
    }

    public void setTotalClassPeriod(BigDecimal totalClassPeriod) {
        this.totalClassPeriod = totalClassPeriod;
    }

    /**
     * Takes a String, not a BigDecimal, and parses it with new BigDecimal, so a non-numeric value
     * throws NumberFormatException and null throws NullPointerException, leaving the old value in
     * place.
     */
    public void setClassPeriod(String classPeriod) {
        this.classPeriod = new BigDecimal(classPeriod);
    }

    /**
     * Serializable holder for a classroom's global id and name.
     */
    public static class CourseClassInfo implements Serializable {
        private String globalClassroomId;
        private String classRoomName;

        public String getClassRoomName() {
            return classRoomName;
        }

        public String getGlobalClassroomId() {
            return globalClassroomId;
        }

        public void setClassRoomName(String classRoomName) {
            this.classRoomName = classRoomName;
        }

        public void setGlobalClassroomId(String globalClassroomId) {
            this.globalClassroomId = globalClassroomId;
        }
    }

    /**
     * Creates a fresh SimpleDateFormat on each call, so no formatter is shared between threads;
     * input that does not match yyyy-MM-dd HH:mm:ss from its start throws ParseException, which
     * checkTimeBeforeJump relies on to detect a bare time.
     */
    public Calendar string2Calendar(String dateTime) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date d = df.parse(dateTime);
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return cal;
    }

    /**
     * Uses the same pattern and locale as string2Calendar, so its output parses back with that
     * method.
     */
    public String calander2String(Calendar cal) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return df.format(cal.getTime());
    }

    /**
     * True only when there are no records, null or empty, and v2Room exists with
     * filter2RecordAsZero set; any record at all gives false.
     */
    public boolean hasFiltered() {
        if (records == null || records.size() == 0) {
            if (v2Room != null && v2Room.filter2RecordAsZero) {
                return true;
            }
        }
        return false;
    }

    /**
     * Treats a null list and an empty list the same, returning false for both.
     */
    public boolean hasRecordVideo(){
        if(records!=null&& records.size()>0){
            return true;
        }
        return false;
    }

    public boolean hasV2Room() {
        return v2Room != null;
    }

    public boolean hide() {
        return hide;
    }

    public boolean isDoing() {
        return lectureStatus == eLectureStatus.doing;
    }

    /**
     * && binds tighter than ||, so this reads as done, or doing while canEnjoinClass is false; a
     * null status gives false.
     */
    public boolean isLectureEnd(String currentTime) {
        if (lectureStatus == eLectureStatus.done || lectureStatus == eLectureStatus.doing && !canEnjoinClass(currentTime)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for any currentTime, so in isLectureEnd a doing lecture does not count as
     * ended.
     */
    public boolean canEnjoinClass(String currentTime) {
        return true;
    }

    /**
     * Evaluates as (non-null and offline) or foreign_teacher_offline; a null type matches neither
     * and returns false.
     */
    public boolean isOffline() {
        if (lectureType != null && lectureType == eLectureType.offline ||
                lectureType == eLectureType.foreign_teacher_offline) {
            return true;
        }

        return false;
    }

    /**
     * Four types count as online: live, public_course, one_to_one_live and one_to_many_live; a
     * null type returns false.
     */
    public boolean isOnline() {
        if (lectureType != null && (lectureType == eLectureType.live || lectureType == eLectureType.public_course
                || lectureType == eLectureType.one_to_one_live || lectureType == eLectureType.one_to_many_live)) {
            return true;
        }
        return false;
    }

    /**
     * Narrower than isOnline: only the one-to-one and one-to-many live types qualify.
     */
    public boolean isOnlineNotPublic() {
        if (lectureType != null &&
                (lectureType == eLectureType.one_to_one_live ||
                        eLectureType.one_to_many_live == lectureType)) {
            return true;
        }
        return false;
    }

    /**
     * The null guard is on lectureStatus, not lectureType, so a lecture without a status is never
     * public even when its type is live or public_course.
     */
    public boolean isPublic() {

        if (lectureStatus != null) {
            if (lectureType == eLectureType.live || eLectureType.public_course == lectureType)
                return true;
        }
        return false;
    }

    public boolean isSeriesCourses(){
        return openType == eCourseOpenType.seriesCourses;
    }

    /**
     * A null map counts as empty.
     */
    public boolean studentIdReservationRecordIdMapIsEmpty(){
        return studentIdReservationRecordIdMap == null || studentIdReservationRecordIdMap.isEmpty();
    }

    /**
     * A null list counts as empty.
     */
    public boolean reservationUserIdsIsEmpty(){
        return reservationUserIds == null || reservationUserIds.isEmpty();
    }

    /**
     * Builds the start with checkTimeBeforeJump(startDateTime, startTime), takes the
     * DateTimeUtils.diffMillis difference against currentTime in the global default time zone, and
     * divides by 60000 with integer division, so 119999 ms counts as 1 minute. With minTime 10, a
     * span of 9 gives true and 10 gives false.
     */
    public boolean isStartTime(String currentTime, int minTime) {
        long span = DateTimeUtils.diffMillis(checkTimeBeforeJump(startDateTime, startTime), currentTime, GlobalConfig.instance.defaultTimeZone) / 60000;
        if (span < minTime) {
            return true;
        }
        return false;
    }

    /**
     * startTime 可按 yyyy-MM-dd HH:mm:ss 解析时直接返回，
     * 否则将 string2Calendar 的日期与 startTime 的 HH:mm:ss 组合。
     */
    public String checkTimeBeforeJump(String
                                              string2Calendar, String startTime) {
        String finalDateStr = "";
        try {
            // Only the parse outcome matters: the Calendar is discarded, and startTime itself is
            // returned when it parses.
            string2Calendar(startTime);
            finalDateStr = startTime;
        } catch (ParseException e) {
            // A bare HH:mm:ss value fails the full pattern, so each such call prints a stack trace
            // before combining.
            e.printStackTrace();

            //无法解析 代表 该时间只有HH：mm：ss 没有yyann等
            finalDateStr = getCombinationDateTime(string2Calendar, startTime);
        }

        return finalDateStr;
    }

    /**
     * Takes year, month and day from the first argument and hour, minute and second from
     * startTime, then formats with calander2String: a first argument on day D at 18:00:00 with
     * startTime 09:30:00 gives day D at 09:30:00. If either parse fails, or a null reaches the
     * parsers, the first argument is returned unchanged.
     */
    public String getCombinationDateTime(String string2Calendar, String startTime) {
        String finalDateStr;
        try {

            Calendar input = string2Calendar(string2Calendar);
            // This formatter sets no explicit locale, unlike string2Calendar, and parses only the
            // time of day.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            Date date = formatter.parse(startTime);
            Calendar calendarTime = Calendar.getInstance();
            calendarTime.setTime(date);

            // Starts from the current instant, so fields not set below, such as milliseconds, come
            // from now but do not appear in the formatted result.
            Calendar start = Calendar.getInstance();
            start.set(Calendar.YEAR, input.get(Calendar.YEAR));
            start.set(Calendar.MONTH, input.get(Calendar.MONTH));
            start.set(Calendar.DATE, input.get(Calendar.DATE));

            start.set(Calendar.HOUR_OF_DAY, calendarTime.get(Calendar.HOUR_OF_DAY));
            start.set(Calendar.MINUTE, calendarTime.get(Calendar.MINUTE));
            start.set(Calendar.SECOND, calendarTime.get(Calendar.SECOND));
            finalDateStr = calander2String(start);
        } catch (ParseException | NullPointerException e) {
            finalDateStr = string2Calendar;
        }
        return finalDateStr;
    }

    public eLectureRollCallStatus getRollCallStatus() {
        return rollCallStatus;
    }

    public void setRollCallStatus(eLectureRollCallStatus rollCallStatus) {
        this.rollCallStatus = rollCallStatus;
    }

    public boolean isReservation() {
        return false;
    }

    /**
     * Compares through the getter; a null source type gives false.
     */
    public boolean isReservationForTimeTable() {
        return eArrangeCourseSourseType.reservation == getArrangeCourseSourseType();
    }
}
