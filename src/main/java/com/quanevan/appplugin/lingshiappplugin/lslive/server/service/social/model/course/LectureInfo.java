/*
 * Carries one scheduled lecture's data (course, date and times, teacher and assistant, classroom,
 * group, roll-call counts and today's-class totals) and passes it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel are a matched pair that read and write the
 * same fields in the same order. The nested ClassroomInfo is written inside that stream by its own
 * matched pair. Fields outside the pair are set only through setters and come back at their Java
 * defaults in an object rebuilt from a parcel; these include teacher, assistant, assignType,
 * lectureType, arrangeCourseSourseType, rollCallStatus and reservationStudents. The rest of the
 * class is plain getters and setters plus a toString that lists most fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.util.List;

/**
 * 课信息资源
 */

public class LectureInfo implements Parcelable
{
    /**
     * Nested classroom record written with writeParcelable right after globalClassroomId, so a
     * null value round-trips as null; it keeps its own globalClassroomId, and nothing here keeps
     * that in step with this class's field.
     */
    private ClassroomInfo classInfo;
    private int absentNumber;    // 缺席人数
    private int leaveNumber;     //请假人数
    private String assistantId;// String	是	助教Id
    private SUser assistant;  //辅导老师
    private eAssignType assignType;//是否要分配小助手
    private int attendanceNumber; // 出席人数

    public eArrangeCourseSourseType getArrangeCourseSourseType()
    {
        return arrangeCourseSourseType;
    }

    public void setArrangeCourseSourseType(eArrangeCourseSourseType arrangeCourseSourseType)
    {
        this.arrangeCourseSourseType = arrangeCourseSourseType;
    }

    /**
     * Read through its getter by isReservationForTimeTable. It is not part of the parcel, so an
     * object rebuilt from a parcel has it null and that check then returns false.
     */
    private eArrangeCourseSourseType arrangeCourseSourseType;

    public boolean getSourseTypeIsReservation() {
        return false;
    }

    /**
     * 是否是体验课
     *
     * @return
     */
    public boolean isReservationForTimeTable() {
        // The null check comes first, so an unset source type gives false instead of a
        // NullPointerException; equals then matches only the reservation value.
        return getArrangeCourseSourseType() != null && getArrangeCourseSourseType().equals(eArrangeCourseSourseType.reservation);
    }

    public eLectureRollCallStatus getRollCallStatus() {
        return rollCallStatus;
    }

    public void setRollCallStatus(eLectureRollCallStatus rollCallStatus) {
        this.rollCallStatus = rollCallStatus;
    }

    private String courseId;                // 课程ID
    private String course;                  // 课程
    private String courseDate;              // 课程日期
    private String teacherId;               // 老师Id
    private SUser teacher;           // 老师
    private String startTime;               // 上课时间

    private String endTime;                 // 结束时间
    private String startDateTime;           // 当前课程开始时间，用作排序，格式 yyyy/MM/dd HH:mm
    private String globalClassroomId;          // 教室Id
    private String classroomTitle;          // 教室名称
    private String groupId;                 // 非预约课程需要返回群组Id，预约课程不需要

    private String groupTitle;              // 群组标题，主要是预约课程返回指定学生名字
    private List<String> groupNameList;     // 班里学生名字

    private String lectureStatus;           // 课程状态,UnFinished:未完成,Finished:已完成,null
    private String should;                  // "1/1",   应到
    private String actual;                  // "1/1",   实到
    private String lessonId;                // 课程Index

    private String arrangeCourseId;         // 排课Id ,
    private String arrangeTimeType;         // First:首次显示,Normal:正常,Last:最后一次显示
    private String listenStudents;          // 陪听学生 , 不为空则表示有陪听

    private String hasGratis;               // Yes:有赠送课程,No:没有赠送课程
    /**
     * The only long in the parcel; it is read with readLong between hasGratis and lessonIndex, so
     * changing its type means changing both the constructor and writeToParcel.
     */
    private long lectureId;
    private String lessonIndex;             // 课程编号001

    private String title;                   // 课程名称

    private boolean callRolled;// 此字段判断是否已经点过名


    //==== 今日课堂列表
    private String totalClassPeriodAmount;
    /**
     * A separate string from totalClassPeriodAmount despite the similar name; its getter and
     * setter keep the lowercase c, and these two strings are the last two values in the parcel.
     */
    private String totalclassPeriod;

    public String getTotalClassPeriodAmount()
    {
        return totalClassPeriodAmount;
    }

    public void setTotalClassPeriodAmount(String totalClassPeriodAmount)
    {
        this.totalClassPeriodAmount = totalClassPeriodAmount;
    }

    public String getTotalclassPeriod()
    {
        return totalclassPeriod;
    }

    public void setTotalclassPeriod(String totalclassPeriod)
    {
        this.totalclassPeriod = totalclassPeriod;
    }

    // 需要进行处理的字段
    private List<SUser> reservationStudents;

    /**
     * The absent, leave and attendance counts are ints that stay 0 when never set; all three are
     * parcelled in the order attendance, absent, leave.
     */
    public int getAbsentNumber()
    {
        return absentNumber;
    }

    public void setAbsentNumber(int absentNumber)
    {
        this.absentNumber = absentNumber;
    }

    public int getLeaveNumber() {
        return leaveNumber;
    }

    public void setLeaveNumber(int leaveNumber) {
        this.leaveNumber = leaveNumber;
    }

    private String headerDate;  // 如果这条课程是 某一个天的开头 则 headerDate不为空

    public eLectureType getLectureType()
    {
        return lectureType;
    }

    public void setLectureType(eLectureType lectureType)
    {
        this.lectureType = lectureType;
    }

    /**
     * Set only through the setter; not parcelled, but included in toString.
     */
    private eLectureType lectureType;

    public SUser getTeacher()
    {
        return teacher;
    }

    public void setTeacher(SUser teacher)
    {
        this.teacher = teacher;
    }

    public SUser getAssistant()
    {
        return assistant;
    }

    public void setAssistant(SUser assistant)
    {
        this.assistant = assistant;
    }

    public boolean isCallRolled()
    {
        return callRolled;
    }

    public void setCallRolled(boolean callRolled)
    {
        this.callRolled = callRolled;
    }

    public String getActual()
    {
        return actual;
    }

    public void setActual(String actual)
    {
        this.actual = actual;
    }

    public String getAssistantId()
    {
        return assistantId;
    }

    public void setAssistantId(String assistantId)
    {
        this.assistantId = assistantId;
    }

    public int getAttendanceNumber()
    {
        return attendanceNumber;
    }

    public void setAttendanceNumber(int attendanceNumber)
    {
        this.attendanceNumber = attendanceNumber;
    }

    public String getArrangeCourseId()
    {
        return arrangeCourseId;
    }

    public void setArrangeCourseId(String arrangeCourseId)
    {
        this.arrangeCourseId = arrangeCourseId;
    }

    public String getArrangeTimeType()
    {
        return arrangeTimeType;
    }

    public void setArrangeTimeType(String arrangeTimeType)
    {
        this.arrangeTimeType = arrangeTimeType;
    }

    public eAssignType getAssignType()
    {
        return assignType;
    }

    public void setAssignType(eAssignType assignType)
    {
        this.assignType = assignType;
    }

    /**
     * The only constructor, and the one CREATOR calls. Each read must mirror writeToParcel in
     * order and type because a Parcel carries no field names. For example, if the courseDate read
     * were dropped, courseDate's text would be stored in teacherId and every later value would
     * shift by one.
     */
    public LectureInfo(Parcel in)
    {
        courseId = in.readString();
        course = in.readString();
        courseDate = in.readString();
        teacherId = in.readString();
        assistantId = in.readString();

        startTime = in.readString();
        endTime = in.readString();
        startDateTime = in.readString();
        globalClassroomId = in.readString();
        // Reads the nested object that writeParcelable put in the same slot, using ClassroomInfo's
        // class loader to find its CREATOR; a null written there comes back as null.
        classInfo = in.readParcelable(ClassroomInfo.class.getClassLoader());
        classroomTitle = in.readString();

        groupId = in.readString();
        groupTitle = in.readString();
        // Pairs with writeStringList; a null list written there is read back as null rather than
        // as an empty list.
        groupNameList = in.createStringArrayList();

        lectureStatus = in.readString();
        should = in.readString();
        actual = in.readString();
        lessonId = in.readString();
        arrangeCourseId = in.readString();

        arrangeTimeType = in.readString();
        listenStudents = in.readString();
        hasGratis = in.readString();
        lectureId = in.readLong();
        lessonIndex = in.readString();

        title = in.readString();

        // callRolled travels as one byte, 1 for true and 0 for false, so any non-zero byte reads
        // as true.
        callRolled = in.readByte() != 0;
        attendanceNumber = in.readInt();
        absentNumber = in.readInt();
        leaveNumber = in.readInt();

        // sdutentNumber is declared further down the class but sits here in the stream, right
        // after leaveNumber and before headerDate.
        sdutentNumber = in.readInt();
        headerDate = in.readString();

        totalClassPeriodAmount = in.readString();
        totalclassPeriod = in.readString();

    }

    @Override
    public int describeContents()
    {
        // Returning 0 tells Android the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order here is the read order of the Parcel constructor; a new field must be
        // added at the same position on both sides.
        dest.writeString(courseId);
        dest.writeString(course);
        dest.writeString(courseDate);
        dest.writeString(teacherId);
        dest.writeString(assistantId);

        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(startDateTime);
        dest.writeString(globalClassroomId);
        // flags is passed on, so ClassroomInfo.writeToParcel sees the same write flags;
        // writeParcelable also records the class so that readParcelable can find
        // ClassroomInfo.CREATOR.
        dest.writeParcelable(classInfo, flags);
        dest.writeString(classroomTitle);

        dest.writeString(groupId);
        dest.writeString(groupTitle);
        // Written as a string list so that the constructor can rebuild it with
        // createStringArrayList, which yields an ArrayList whatever List type was originally set.
        dest.writeStringList(groupNameList);

        dest.writeString(lectureStatus);
        dest.writeString(should);
        dest.writeString(actual);
        dest.writeString(lessonId);
        dest.writeString(arrangeCourseId);

        dest.writeString(arrangeTimeType);
        dest.writeString(listenStudents);
        dest.writeString(hasGratis);
        dest.writeLong(lectureId);
        dest.writeString(lessonIndex);

        dest.writeString(title);
        dest.writeByte((byte) (callRolled ? 1 : 0));
        dest.writeInt(attendanceNumber);
        dest.writeInt(absentNumber);
        dest.writeInt(leaveNumber);

        dest.writeInt(sdutentNumber);
        dest.writeString(headerDate);

        dest.writeString(totalClassPeriodAmount);
        dest.writeString(totalclassPeriod);
    }

    /**
     * Android finds this public static field by its name CREATOR when it rebuilds a LectureInfo
     * from a parcel; createFromParcel only delegates to the Parcel constructor.
     */
    public static final Creator<LectureInfo> CREATOR = new Creator<LectureInfo>()
    {
        @Override
        public LectureInfo createFromParcel(Parcel in)
        {
            return new LectureInfo(in);
        }

        @Override
        public LectureInfo[] newArray(int size)
        {
            // Returns an array of the requested size with every slot null.
            return new LectureInfo[size];
        }
    };


    public String getCourseId()
    {
        return courseId;
    }

    public void setCourseId(String courseId)
    {
        this.courseId = courseId;
    }

    public String getCourse()
    {
        return course;
    }

    public void setCourse(String course)
    {
        this.course = course;
    }

    public String getCourseDate()
    {
        return courseDate;
    }

    public void setCourseDate(String courseDate)
    {
        this.courseDate = courseDate;
    }

    public String getTeacherId()
    {
        return teacherId;
    }

    public void setTeacherId(String teacherId)
    {
        this.teacherId = teacherId;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public String getStartDateTime()
    {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime)
    {
        this.startDateTime = startDateTime;
    }

    public String getGlobalClassroomId()
    {
        return globalClassroomId;
    }

    public void setGlobalClassroomId(String globalClassroomId)
    {
        this.globalClassroomId = globalClassroomId;
    }

    public ClassroomInfo getClassInfo()
    {
        return classInfo;
    }

    public void setClassInfo(ClassroomInfo classInfo)
    {
        this.classInfo = classInfo;
    }

    public String getClassroomTitle()
    {
        return classroomTitle;
    }

    public void setClassroomTitle(String classroomTitle)
    {
        this.classroomTitle = classroomTitle;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getGroupTitle()
    {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle)
    {
        this.groupTitle = groupTitle;
    }

    public List<String> getGroupNameList()
    {
        return groupNameList;
    }

    public void setGroupNameList(List<String> groupNameList)
    {
        this.groupNameList = groupNameList;
    }

    public String getLectureStatus()
    {
        return lectureStatus;
    }

    public void setLectureStatus(String lectureStatus)
    {
        this.lectureStatus = lectureStatus;
    }

    public String getShould()
    {
        return should;
    }

    public void setShould(String should)
    {
        this.should = should;
    }

    public String getLessonId()
    {
        return lessonId;
    }

    public void setLessonId(String lessonId)
    {
        this.lessonId = lessonId;
    }

    public String getListenStudents()
    {
        return listenStudents;
    }

    public void setListenStudents(String listenStudents)
    {
        this.listenStudents = listenStudents;
    }

    public String getHasGratis()
    {
        return hasGratis;
    }

    public void setHasGratis(String hasGratis)
    {
        this.hasGratis = hasGratis;
    }

    public long getLectureId()
    {
        return lectureId;
    }

    public void setLectureId(long lectureId)
    {
        this.lectureId = lectureId;
    }

    public String getLessonIndex()
    {
        return lessonIndex;
    }

    public void setLessonIndex(String lessonIndex)
    {
        this.lessonIndex = lessonIndex;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * This list is not written to the parcel and is not listed in toString, so it exists only on
     * the instance it was set on.
     */
    public List<SUser> getReservationStudents()
    {
        return reservationStudents;
    }

    public void setReservationStudents(List<SUser> reservationStudents)
    {
        this.reservationStudents = reservationStudents;
    }

    public String getHeaderDate()
    {
        return headerDate;
    }

    public void setHeaderDate(String headerDate)
    {
        this.headerDate = headerDate;
    }


    /**
     * 应到人数
     */
    private int sdutentNumber;


    /**
     * A plain int count, unlike should, which holds a "1/1"-style string.
     */
    public int getSdutentNumber()
    {
        return sdutentNumber;
    }

    public void setSdutentNumber(int sdutentNumber)
    {
        this.sdutentNumber = sdutentNumber;
    }

    @Override
    public String toString()
    {
        // Calls toString on teacher, assistant, classInfo, assignType, lectureType and
        // rollCallStatus, and null values print as the word null. reservationStudents and
        // arrangeCourseSourseType are left out, and totalclassPeriod is labelled totalClassPeriod.
        return "LectureInfo{" +
                "courseId='" + courseId + '\'' +
                ", course='" + course + '\'' +
                ", courseDate='" + courseDate + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", teacher=" + teacher +
                ", assistantId='" + assistantId + '\'' +
                ", assistant=" + assistant +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", startDateTime='" + startDateTime + '\'' +
                ", globalClassroomId='" + globalClassroomId + '\'' +
                ", classInfo=" + classInfo +
                ", classroomTitle='" + classroomTitle + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupTitle='" + groupTitle + '\'' +
                ", groupNameList=" + groupNameList +
                ", lectureStatus='" + lectureStatus + '\'' +
                ", should='" + should + '\'' +
                ", actual='" + actual + '\'' +
                ", lessonId='" + lessonId + '\'' +
                ", arrangeCourseId='" + arrangeCourseId + '\'' +
                ", arrangeTimeType='" + arrangeTimeType + '\'' +
                ", assignType=" + assignType +
                ", lectureType=" + lectureType +
                ", listenStudents='" + listenStudents + '\'' +
                ", hasGratis='" + hasGratis + '\'' +
                ", lectureId=" + lectureId +
                ", lessonIndex='" + lessonIndex + '\'' +
                ", title='" + title + '\'' +
                ", callRolled=" + callRolled +
                ", attendanceNumber=" + attendanceNumber +
                ", absentNumber=" + absentNumber +
                ", leaveNumber=" + leaveNumber +
                ", sdutentNumber=" + sdutentNumber +
                ", headerDate='" + headerDate + '\'' +
                ", rollCallStatus=" + rollCallStatus +
                ", totalClassPeriodAmount='" + totalClassPeriodAmount + '\'' +
                ", totalClassPeriod='" + totalclassPeriod + '\'' +
                '}';
    }

    /**
     * Classroom name and id carried inside a LectureInfo parcel, with its own matched constructor
     * and writeToParcel that handle classRoomName first and globalClassroomId second.
     */
    public static class ClassroomInfo implements Parcelable
    {
        private String classRoomName;
        private String globalClassroomId;

        public String getClassRoomName()
        {
            return classRoomName;
        }

        public void setClassRoomName(String classRoomName)
        {
            this.classRoomName = classRoomName;
        }

        public String getGlobalClassroomId()
        {
            return globalClassroomId;
        }

        public void setGlobalClassroomId(String globalClassroomId)
        {
            this.globalClassroomId = globalClassroomId;
        }

        /**
         * Its only constructor; it reads classRoomName and then globalClassroomId, the exact order
         * writeToParcel uses.
         */
        public ClassroomInfo(Parcel in)
        {
            classRoomName = in.readString();
            globalClassroomId = in.readString();

        }

        /**
         * Needed so that readParcelable in LectureInfo's constructor can rebuild this nested
         * class.
         */
        public static final Parcelable.Creator<ClassroomInfo> CREATOR = new Parcelable.Creator<ClassroomInfo>()
        {
            @Override
            public ClassroomInfo createFromParcel(Parcel source)
            {
                return new ClassroomInfo(source);
            }

            @Override
            public ClassroomInfo[] newArray(int size)
            {
                return new ClassroomInfo[size];
            }
        };

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // Keep this order in step with the ClassroomInfo(Parcel) constructor.
            dest.writeString(classRoomName);
            dest.writeString(globalClassroomId);
        }

        @Override
        public String toString()
        {
            return "ClassroomInfo{" +
                    "classRoomName='" + classRoomName + '\'' +
                    ", globalClassroomId='" + globalClassroomId + '\'' +
                    '}';
        }
    }


    // #今日课堂列表 是否点名
    private eLectureRollCallStatus rollCallStatus;

}
