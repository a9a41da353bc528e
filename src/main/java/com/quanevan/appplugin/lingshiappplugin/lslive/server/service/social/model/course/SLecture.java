/*
 * Serializable lecture record that holds schedule strings, status enums, teacher and reservation
 * data, recordings, lesson content and class-period amounts. Its predicates classify the lecture
 * from lectureType, openType, assignType and arrangeCourseSourseType, and some build on others:
 * getForeignTeacherType depends on isForeignTeacher, which depends on isReservationForTimeTable.
 * The time helpers read and write the yyyy-MM-dd HH:mm:ss pattern. isStartTime passes
 * startDateTime and startTime through checkTimeBeforeJump, which may call getCombinationDateTime,
 * before it measures the delta. Class periods are BigDecimal values that read as zero when they
 * are unset.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.DateUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.message.model.eDotType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eForeignRegionalType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eResolution;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUserForeignTeacher;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SLecture implements Serializable {
    public long lectureId;
    public String title;
    public String course;
    public String courseTitle;
    public eLectureType lectureType;
    public eLectureStatus lectureStatus;
    public eLectureStatus lectureUserStatus;
    public String startDateTime;
    public String endTime;
    public String startTime;
    public String leaveDuration;
    public String leaveNumber;
    public String absentNumber;
    public String duration;
    private LeaveChildBean leaveRecord;
    public eResolution resolution;
    public String snapshotUrl;
    public List<SAttendee> attendees;
    public List<SRecord> records;
    public SUserForeignTeacher teacher;
    public String description;
    public int sdutentNumber;
    public int attendanceNumber;
    public String courseId;
    public String groupName;
    public String groupTitle;
    public String groupId;
    public long id;
    public boolean hasAttendLecture;
    public int finishStudentNum;//完成交稿学生数量
    public int unFinishStudentNum;//未完成交稿学生数量
    public eCourseOpenType openType;
    public boolean hasRecord;
    public boolean hasRecordFile;
    public boolean hasGratis;
    public eArrangeCourseSourseType arrangeCourseSourseType;
    private eArrangeTimeType arrangeTimeType;
    public List<ArrangeTime> arrangeTimes;
    /**
     * Set from a numeric string by setClassPeriod; getClassPeriod stores 0.00 here on the first
     * read if it is still null.
     */
    private BigDecimal classPeriod;// 消课数量
    public String studentLectureTime;
    private Map<String, String> studentIdReservationRecordIdMap;//预约排课时，与学生的关系
    private List<String> reservationUserIds;//预约排课时，存储的userIds
    public boolean hide;
    public String sourceCourseId;
    public String instId;
    public eLiveLectureType liveLectureType; //直播分类

    public SUser foreignTeacher;
    public SUser assistant;

    public boolean isDot;
    public eDotType dotType;
    public boolean revCourseliveVideo;//收到课件直播视频

    public SV2Room v2Room;

    public String weekday;
    private String reservationRecordId;

    private SUser reservationTeacher;
    private List<SUser> reservationStudents;
    public String lessonCoverUrl;
    public String lessonId;
    private eLectureRollCallStatus rollCallStatus;
    public List<LessonContent> lessonContents;
    private BigDecimal totalClassPeriod;// 消课数量
    public List<String> groupIds;
    public List<String> groupNameList;
    public eAssignType assignType;
    public CourseClassInfo classInfo;
    /**
     * This is the only field with an initializer, so a lecture built through its constructor
     * starts with the top layout.
     */
    public eClassLayoutType classLayoutType = eClassLayoutType.top;
    public eClassColorType classColorType;
    public String lessonIndex;
    public boolean needRecord;
    public boolean hasCourseContent;
    public boolean hasContent;
    public boolean hasEditContent;
    public List<SLectureBook> lectureBookArr;

    /**
     * Classroom id and name for the lecture's classInfo field.
     */
    public static class CourseClassInfo implements Serializable{
        private String globalClassroomId;
        private String classRoomName;

        public String getGlobalClassroomId() {
            return globalClassroomId;
        }

        public void setGlobalClassroomId(String globalClassroomId) {
            this.globalClassroomId = globalClassroomId;
        }

        public String getClassRoomName() {
            return classRoomName;
        }

        public void setClassRoomName(String classRoomName) {
            this.classRoomName = classRoomName;
        }
    }
    /**
     * A content id and title pair; a non-empty lessonContents list of these makes hasLessonContent
     * true.
     */
    public static class LessonContent implements Serializable{
        private String contentId;

        private String title;

        public LessonContent(String contentId,String title) {
            this.contentId = contentId;
            this.title = title;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Reads only hasCourseContent, which is separate from hasLessonContent's test of
     * lessonContents and hasContent.
     */
    public boolean hasBookContent() {
        return hasCourseContent;
    }

    /**
     * True when lessonContents has at least one entry, or when hasContent is set even though the
     * list is null or empty.
     */
    public boolean hasLessonContent() {
        return (lessonContents != null && !lessonContents.isEmpty()) || hasContent;
    }

    public BigDecimal getTotalClassPeriod() {
        return totalClassPeriod;
    }

    public void setTotalClassPeriod(BigDecimal totalClassPeriod) {
        this.totalClassPeriod = totalClassPeriod;
    }

    public void setArrangeTimeType(eArrangeTimeType arrangeTimeType) {
        this.arrangeTimeType = arrangeTimeType;
    }

    public eArrangeTimeType getArrangeTimeType() {
        return arrangeTimeType;
    }

    public void setReservationUserIds(List<String> reservationUserIds) {
        this.reservationUserIds = reservationUserIds;
    }

    /**
     * A null list counts as empty, so callers can ask before any ids are set.
     */
    public boolean reservationUserIdsIsEmpty() {
        return reservationUserIds == null || reservationUserIds.isEmpty();
    }

    public eLectureRollCallStatus getRollCallStatus() {
        return rollCallStatus;
    }

    public void setRollCallStatus(eLectureRollCallStatus rollCallStatus) {
        this.rollCallStatus = rollCallStatus;
    }

    public List<String> getReservationUserIds() {
        return reservationUserIds;
    }

    public List<SUser> getReservationStudents() {
        return reservationStudents;
    }

    public void setReservationStudents(List<SUser> reservationStudents) {
        this.reservationStudents = reservationStudents;
    }

    public SUser getReservationTeacher() {
        return reservationTeacher;
    }

    public void setReservationTeacher(SUser reservationTeacher) {
        this.reservationTeacher = reservationTeacher;
    }

    /**
     * True only when the arrangement source is reservation, and a null source gives false; this is
     * the same test as isReservation.
     */
    public boolean isReservationForTimeTable() {
        return eArrangeCourseSourseType.reservation == getArrangeCourseSourseType();
    }

    public eArrangeCourseSourseType getArrangeCourseSourseType() {
        return arrangeCourseSourseType;
    }

    public void setArrangeCourseSourseType(eArrangeCourseSourseType arrangeCourseSourseType) {
        this.arrangeCourseSourseType = arrangeCourseSourseType;
    }

    public Map<String, String> getStudentIdReservationRecordIdMap() {
        return studentIdReservationRecordIdMap;
    }

    public void setStudentIdReservationRecordIdMap(Map<String, String> studentIdReservationRecordIdMap) {
        this.studentIdReservationRecordIdMap = studentIdReservationRecordIdMap;
    }

    public boolean studentIdReservationRecordIdMapIsEmpty() {
        return studentIdReservationRecordIdMap == null || studentIdReservationRecordIdMap.isEmpty();
    }

    public String getReservationRecordId() {
        return reservationRecordId;
    }

    public void setReservationRecordId(String reservationRecordId) {
        this.reservationRecordId = reservationRecordId;
    }

    /**
     * Calling equals on the constant means a null openType gives false instead of throwing.
     */
    public boolean isForeignCourse() {
        return eCourseOpenType.foreignTeacher.equals(openType);
    }

    public boolean isReservation() {
        return eArrangeCourseSourseType.reservation == getArrangeCourseSourseType();
    }

    /**
     * Only reservation-sourced lectures can report a foreign teacher; any other source gives false
     * even if teacher has one. A null teacher also gives false.
     */
    public boolean isForeignTeacher() {
        if (isReservationForTimeTable()) {
            return teacher != null && teacher.isHasForeignTeacher();
        }
        return false;
    }

    /**
     * isForeignTeacher has already ruled out a null teacher before getRegionalType runs; the
     * method returns null when the lecture is not a foreign-teacher reservation.
     */
    public eForeignRegionalType getForeignTeacherType() {
        if (isForeignTeacher()) {
            return teacher.getRegionalType();
        }
        return null;
    }

    /**
     * True only for one_to_one_live and one_to_many_live; unlike isOnline, it excludes live and
     * public_course.
     */
    public boolean isOnlineNotPublic() {
        return lectureType != null && (lectureType == eLectureType.one_to_one_live || eLectureType.one_to_many_live == lectureType);
    }

    /**
     * Needs both the public_course type and inst assignment; either one alone gives false.
     */
    public boolean isOpenClass() {
        return lectureType == eLectureType.public_course && assignType == eAssignType.inst;
    }

    /**
     * Picks one of two string resources through SkinResourcesUtils, chosen by isOpenClass.
     */
    public String getMarkDetailClassDesc() {
        if (isOpenClass()) {
            return SkinResourcesUtils.getString(R.string.description_skfw_sub);
        } else {
            return SkinResourcesUtils.getString(R.string.description_kcbj);
        }
    }

    /**
     * Makes the same isOpenClass choice as getMarkDetailClassDesc, but over a different pair of
     * string resources.
     */
    public String getClassDesc() {
        if (isOpenClass()) {
            return SkinResourcesUtils.getString(R.string.description_live_fw_sub);
        } else {
            return SkinResourcesUtils.getString(R.string.course_class_label);
        }
    }

    public boolean hasV2Room() {
        return v2Room != null;
    }

    public boolean hasRecordVideo() {
        return records != null && records.size() > 0;
    }

    /**
     * True when there are no records and the room sets filter2RecordAsZero; a null records list
     * counts as no records, and a null v2Room gives false.
     */
    public boolean hasFiltered() {
        return (records == null || records.size() == 0) && v2Room != null && v2Room.filter2RecordAsZero;
    }

    public boolean isSeriesCourses() {
        return openType == eCourseOpenType.seriesCourses;
    }

    /**
     * Joins the day of time (yyyy-MM-dd HH:mm:ss) with the clock value (HH:mm:ss); for example,
     * clock 09:30:00 gives time's day at 09:30:00 in the same pattern. If either parse fails, or a
     * null reaches a parse, time is returned as given.
     */
    public String getCombinationDateTime(String time, String clock) {

        try {
            Calendar calendar = string2Calendar(time);
            Calendar calendar1 = Calendar.getInstance();
            // Only hour, minute and second are read from this calendar, so the day that comes from
            // parsing the bare clock is dropped.
            calendar1.setTime(new SimpleDateFormat("HH:mm:ss").parse(clock));
            Calendar calendar2 = Calendar.getInstance();
            // set leaves the current milliseconds in calendar2, but the output pattern has no
            // milliseconds, so they never appear.
            calendar2.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                    calendar1.get(Calendar.HOUR_OF_DAY), calendar1.get(Calendar.MINUTE), calendar1.get(Calendar.SECOND));
            return calander2String(calendar2);
        } catch (ParseException | NullPointerException e) {
        }
        return time;
    }

    /**
     * Uses the default locale and the same pattern that string2Calendar parses, so its output can
     * be read back in.
     */
    public String calander2String(Calendar calendar) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Throws ParseException when dateTime does not begin with the full date-time pattern; a bare
     * clock such as 14:00:00 fails here.
     */
    public Calendar string2Calendar(String dateTime) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = simpleDateFormat.parse(dateTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }


    /**
     * Returns time unchanged when it already parses as a full date-time. Otherwise it prints the
     * ParseException and treats time as a clock: date's day combined with clock 14:00:00 gives
     * that day at 14:00:00.
     */
    public String checkTimeBeforeJump(String date, String time) {
        try {
            string2Calendar(time);
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
            return getCombinationDateTime(date, time);
        }
    }

    /**
     * period must be numeric text such as 1.5; any other text makes the BigDecimal constructor
     * throw NumberFormatException.
     */
    public void setClassPeriod(String period) {
        classPeriod = new BigDecimal(period);
    }

    /**
     * The first read stores 0.00, so later reads return the same non-null instance.
     */
    public BigDecimal getClassPeriod() {
        if (classPeriod == null) {
            classPeriod = new BigDecimal("0.00");
        }
        return classPeriod;
    }

    /**
     * Formats totalClassPeriod with no trailing zeros and no exponent: 1.50 gives 1.5, and 10.00
     * strips to 1E+1, which toPlainString prints as 10. Null or any zero gives 0, because zero is
     * mapped to a scale-0 value directly instead of through stripTrailingZeros.
     */
    public String getTotalClassPeriodWithoutZero() {
        BigDecimal value;
        if (totalClassPeriod == null) {
            value = new BigDecimal("0.00");
            value = (value.signum() == 0) ? new BigDecimal(BigInteger.ZERO, 0) : value.stripTrailingZeros();
        } else {
            value = (totalClassPeriod.signum() == 0) ? new BigDecimal(BigInteger.ZERO, 0) : totalClassPeriod.stripTrailingZeros();
        }
        return value.toPlainString();
    }

    // 与开课时间相差的分钟数是否小于 timeCount
    public boolean isStartTime(String timeDeltaCount, int timeCount) {
        // Resolves the start to a full date-time: startTime is used as it is if complete,
        // otherwise its clock is merged into startDateTime's day.
        String nowDate = checkTimeBeforeJump(startDateTime, startTime);
        // The delta comes from DateUtils in CommonGlobal's default time zone, measured against
        // timeDeltaCount, and is divided by 60 and 1000 before the comparison.
        boolean isStartTimeValid = DateUtils.getTimeDeltaWithTimeZone(nowDate, timeDeltaCount,
                CommonGlobal.sInst.mDefaultTimeZone) / 60 / 1000 < timeCount;
        return isStartTimeValid;
    }

    /**
     * Falls back from title to courseTitle, treating null and empty the same way, and never
     * returns null.
     */
    public String getLectureTitle() {
        if (!TextUtils.isEmpty(title)) {
            return title;
        } else if (!TextUtils.isEmpty(courseTitle)) {
            return courseTitle;
        } else {
            return "";
        }
    }

    public eCourseOpenType getOpenType() {
        return openType;
    }

    /**
     * True for the offline and foreign_teacher_offline types.
     */
    public boolean isOffline() {
        return (lectureType != null && lectureType == eLectureType.offline) || lectureType == eLectureType.foreign_teacher_offline;
    }

    /**
     * Covers live, public_course, one_to_one_live and one_to_many_live; a null type gives false.
     */
    public boolean isOnline() {
        return (lectureType != null && (lectureType == eLectureType.live || lectureType == eLectureType.public_course
                || lectureType == eLectureType.one_to_one_live || lectureType == eLectureType.one_to_many_live));
    }

    /**
     * Needs a non-null lectureStatus as well as a live or public_course type.
     */
    public boolean isPublic() {
        return (lectureStatus != null && (lectureType == eLectureType.live || eLectureType.public_course == lectureType));
    }

    public eLectureStatus getLectureUserStatus() {
        return lectureUserStatus;
    }

    public LeaveChildBean getLeaveRecord() {
        return leaveRecord;
    }

    public void setLeaveRecord(LeaveChildBean leaveRecord) {
        this.leaveRecord = leaveRecord;
    }

    /**
     * Method form of the hide field, which has the same name.
     */
    public boolean hide() {
        return hide;
    }

    public boolean isDoing() {
        return lectureStatus == eLectureStatus.doing;
    }
}
