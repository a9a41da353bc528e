/*
 * Serializable model of an arranged course: teacher, assistant, groups, schedule, class-period
 * amounts and status, mostly as public fields. It also builds a readable schedule text.
 * getArrangeTimesDesc walks arrangeTimes and, for each entry, parses the start time with
 * string2Calendar against a fixed date. It takes the morning/afternoon label from getAMPM, cuts
 * hour:minute with getTimeDesc, and for weekly schedules names the day through getWeekday. The
 * group-count helpers tell a null groups list apart from an empty one.
 */
package com.quanevan.service.social.model.course;

import android.text.TextUtils;

import com.quanevan.service.R;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import xp.ResourceUtils2;

public class SArrangedCourse implements Serializable {
    public eAssignType assignType;
    public String snapshotUrl;
    public SUser teacher;
    public SUser user;
    public List<SGroupInfo> groups;
    public List<String> groupIds;
    public SGroupInfo group;
    public List<ArrangeTime> arrangeTimes;
    public BigDecimal doneClassPeriod;
    public BigDecimal exceedPeriod;
    public BigDecimal consuming;
    public eCourseOpenType openType;
    public String desc;
    public List<SLecture> lectures;
    public List<String> groupNameList;
    public boolean hasGratis;
    public BigDecimal classPeriod;

    public String lastCourseDate; /* 最后授课日期 */

    public BigDecimal exceedPeriodDuration;//超课时时长
    public eArrangeTimeType arrangeTimeType; /* 每周/每日 */

    public CourseClassInfo courseClassInfo;

    public BigDecimal availableClassPeriod; //可上课时长（时长）
    public BigDecimal consumingClassPeriod; /* 剩余课时（课时） */
    public BigDecimal exceedClassPeriod;    //超课时（课时）
    public String availableClassDuration; //可上课时长（时长）

    public String consumingClassDuration; //剩余课时（时长）
    public String exceedClassDuration;  //超课时（时长）
    public Integer classDuration;

    public eLectureType lectureType;
    public boolean needRecord;
    public List<Long> lecturesIds;
    public String courseId;
    public String seriesId;
    public String number;
    public int inClass;
    public long id;
    public eCourseStatus status;
    public String doneNumber;
    public String studentNumber;
    public String startDate;
    public String endDate;
    public String destId;
    public String title;
    public SUser assistant;

    public int classOver; /* 结课人数 */
    public int waitingClass; /* 待上课 */

    /**
     * Throws NullPointerException when doneClassPeriod is null. Rounds half-up to two decimals,
     * e.g. 1.235 gives "1.24" and 3 gives "3.00".
     */
    public String getDoneClassPeriod() {
        //获取精度
        return String.valueOf(doneClassPeriod.setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    public void setDoneClassPeriod(BigDecimal doneClassPeriod) {
        this.doneClassPeriod = doneClassPeriod;
    }

    public List<Period> exceedNumberList;//超课程列表
    public List<Period> consumingNumberList;//消耗列表
    public List<Period> residueNumberList;//剩余课时列表


    /**
     * A null groups list gives false here and in onlyOneGroup and hasMoreGroup, so all three can
     * be false at once.
     */
    public boolean noGroup() {
        return groups != null && groups.size() == 0;
    }

    public boolean onlyOneGroup() {
        return groups != null && groups.size() == 1;
    }

    public boolean hasMoreGroup() {
        return groups != null && groups.size() > 1;
    }

    /**
     * True only for the four live-style lecture types; a null lectureType gives false.
     */
    public boolean isOnline() {
        return lectureType != null && (lectureType == eLectureType.live || lectureType == eLectureType.public_course || lectureType == eLectureType.one_to_one_live
                || lectureType == eLectureType.one_to_many_live);
    }

    public eCourseOpenType getOpenType() {
        return openType;
    }

    /**
     * Inner, not static, so each instance is tied to an enclosing SArrangedCourse.
     */
    public class CourseClassInfo implements Serializable {

        public String globalClassroomId;

        public String classRoomName;
    }

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the class changes in
     * compatible ways.
     */
    private static final long serialVersionUID = 6445057985356360136L;

    public static class Period {

        public String periodType;
        public String periodNumber;

        /**
         * Compares from the literal side, so a null periodType gives false instead of throwing.
         */
        public boolean isDay() {
            return "day".equals(periodType);
        }

        public boolean isOrdinary() {
            return "ordinary".equals(periodType);
        }


        /**
         * Unlike isDay and isOrdinary, a switch on a null periodType throws NullPointerException.
         * Values other than the two known ones give an empty unit.
         */
        public String getPeriodUnit() {
            switch (periodType) {
                case "ordinary":
                    return "课时";
                case "day":
                    return "天";
                default:
                    return "";
            }
        }

    }

    //上午/下午
    public String getAMPM(Calendar mCalendar) {
        String AMPM = "";
        // Calendar.AM_PM is only ever AM or PM, so the default branch just repeats the morning
        // label.
        int timeType = mCalendar.get(Calendar.AM_PM);
        switch (timeType) {
            case Calendar.AM:
                AMPM = ResourceUtils2.getString(R.string.description_s_wu);
                break;
            case Calendar.PM:
                AMPM = ResourceUtils2.getString(R.string.description_x_wu);
                break;
            default:
                AMPM = ResourceUtils2.getString(R.string.description_s_wu);
        }
        return AMPM;
    }

    /**
     * Maps 1 to 7 to weekday labels in that order, as stored in ArrangeTime.weekday; any other
     * number gives an empty string.
     */
    private String getWeekday(int day) {
        switch (day) {
            case 1:
                return ResourceUtils2.getString(R.string.description_z_yi);
            case 2:
                return ResourceUtils2.getString(R.string.description_z_er);
            case 3:
                return ResourceUtils2.getString(R.string.description_z_san);
            case 4:
                return ResourceUtils2.getString(R.string.description_z_si);
            case 5:
                return ResourceUtils2.getString(R.string.description_z_wu);
            case 6:
                return ResourceUtils2.getString(R.string.description_z_liu);
            case 7:
                return ResourceUtils2.getString(R.string.description_z_ri);
            default:
                return "";
        }
    }

    /**
     * Null or empty arrangeTimes gives an empty string. Each entry adds one line ending in "\n".
     * Entries are skipped when arrangeTimeType is neither cycle_day nor cycle_week, including
     * null, so the result can be empty even when times exist.
     */
    public String getArrangeTimesDesc() throws ParseException {
        if (arrangeTimes == null || arrangeTimes.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder("");
        for (ArrangeTime arrangeTime : arrangeTimes) {
            if (arrangeTimeType == eArrangeTimeType.cycle_day) {
                // The fixed date only makes a full timestamp that can be parsed; only its AM/PM
                // part is used. startTime must be "HH:mm:ss", e.g. "14:30:00" becomes "2099-01-01
                // 14:30:00" and reads as PM; other forms throw ParseException.
                final Calendar startCld = string2Calendar("2099-01-01 " + arrangeTime.startTime);
                // For example, start "14:30:00" and end "16:00:00" give the afternoon label
                // followed by "14:30-16:00".
                final String startDesc = getAMPM(startCld) + getTimeDesc(arrangeTime.startTime) + "-" + getTimeDesc(arrangeTime.endTime);
                stringBuilder.append(ResourceUtils2.getString(R.string.description_mt_tian) + " " + startDesc + "\n");

            } else if (arrangeTimeType == eArrangeTimeType.cycle_week) {
                final Calendar startCld = string2Calendar("2099-01-01 " + arrangeTime.startTime);
                final String startDesc = getAMPM(startCld) + getTimeDesc(arrangeTime.startTime) + "-" + getTimeDesc(arrangeTime.endTime);
                // Same as the daily line, but prefixed with the weekday label instead of the
                // every-day label.
                stringBuilder.append(getWeekday(arrangeTime.weekday) + " " + startDesc + "\n");

            }

        }


        return stringBuilder.toString();
    }

    /**
     * Takes the text from two characters before the first colon up to the last colon. "09:30:00"
     * gives hourIndex 0 and minuteIndex 5, so "09:30". "09:30" with one colon gives "09".
     * "9:30:00" gives hourIndex -1 and throws StringIndexOutOfBoundsException.
     */
    public String getTimeDesc(String time) {
        if (TextUtils.isEmpty(time) || !time.contains(":")) {
            return "";
        }

        final int hourIndex = time.indexOf(":") - 2;
        final int minuteIndex = time.lastIndexOf(":");

        return time.substring(hourIndex, minuteIndex);
    }

    /**
     * Makes a new SimpleDateFormat on each call. The pattern needs a full date and a time with
     * seconds. The returned Calendar uses the default time zone and locale.
     */
    public Calendar string2Calendar(String stringTime) throws ParseException {
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = sdf.parse(stringTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
