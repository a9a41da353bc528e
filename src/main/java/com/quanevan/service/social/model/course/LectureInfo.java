/*
 * Carries one scheduled lecture's data (course, teacher and assistant ids, times, classroom,
 * group, attendance counts) and lets it pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * a Parcel is read back by position. The nested ClassroomInfo goes through writeParcelable and is
 * rebuilt through its own CREATOR. 33 of the fields are parcelled. The SUser objects, the
 * enum-typed fields and reservationStudents are left out, so they come back null after a round
 * trip.
 */
package com.quanevan.service.social.model.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.service.user.model.SUser;

import java.util.List;

/**
 * Declares no public constructor. The only constructor shown reads from a Parcel, and the setters
 * fill or change fields afterwards.
 */
public class LectureInfo implements Parcelable {


    /**
     * Not written by writeToParcel, so a copy rebuilt from a Parcel has a null assistant even when
     * assistantId is set. teacher behaves the same way.
     */
    private SUser assistant;

    private String courseId;
    private String course;
    private String courseDate;
    private String teacherId;
    private String assistantId;
    private String startTime;
    private String endTime;
    private String startDateTime;
    private String globalClassroomId;
    /**
     * Parcelled as a whole with writeParcelable. Its own globalClassroomId is separate from the
     * field above, and nothing here keeps the two equal.
     */
    private ClassroomInfo classInfo;
    private String classroomTitle;
    private String groupId;
    private String groupTitle;
    /**
     * Parcelled as a string list. A null list is written as a null marker and read back as null by
     * createStringArrayList, while an empty list comes back as a new empty ArrayList.
     */
    private List<String> groupNameList;
    private String lectureStatus;
    private String should;
    private String actual;
    private String lessonId;
    private String arrangeCourseId;

    private String arrangeTimeType;
    /**
     * arrangeCourseSourseType, lectureType and assignType live in memory only because
     * writeToParcel skips them. After a round trip isReservationForTimeTable returns false, even
     * for a lecture whose type was reservation before parcelling.
     */
    private eArrangeCourseSourseType arrangeCourseSourseType;
    private eLectureType lectureType;
    private eAssignType assignType;
    private String listenStudents;
    private String hasGratis;
    /**
     * Written with writeLong and read with readLong, so the full 64-bit value survives. A lecture
     * never given an id reads back as 0.
     */
    private long lectureId;
    private String lessonIndex;

    private String title;
    /**
     * Travels through the parcel as one byte, 1 for true and 0 for false. On read, any nonzero
     * byte becomes true.
     */
    private boolean callRolled;
    /**
     * These four int counters default to 0 when unset. They are parcelled as plain ints in the
     * order attendance, absent, leave, sdutent.
     */
    private int attendanceNumber;
    private int absentNumber;
    private int leaveNumber;
    private int sdutentNumber;
    private String headerDate;
    private SUser teacher;
    private String totalClassPeriodAmount;
    private String totalclassPeriod;

    /**
     * Also not parcelled, so it reads back as null.
     */
    private eLectureRollCallStatus rollCallStatus;

    // no serialized
    private List<SUser> reservationStudents;


    /**
     * Reads values in exactly the order writeToParcel writes them. Inserting, removing or
     * reordering one read without the matching write shifts every later field: each later read
     * then takes the value meant for a neighbouring field.
     */
    protected LectureInfo(Parcel in) {
        courseId = in.readString();
        course = in.readString();
        courseDate = in.readString();
        teacherId = in.readString();
        assistantId = in.readString();

        startTime = in.readString();
        endTime = in.readString();
        startDateTime = in.readString();
        globalClassroomId = in.readString();
        // Uses ClassroomInfo's class loader so the Parcel can find ClassroomInfo.CREATOR from the
        // class name writeParcelable stored. A null classInfo written on the other side reads back
        // as null.
        classInfo = in.readParcelable(ClassroomInfo.class.getClassLoader());

        classroomTitle = in.readString();
        groupId = in.readString();
        groupTitle = in.readString();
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

        callRolled = in.readByte() != 0;
        attendanceNumber = in.readInt();
        absentNumber = in.readInt();
        leaveNumber = in.readInt();
        sdutentNumber = in.readInt();
        headerDate = in.readString();

        totalClassPeriodAmount = in.readString();
        totalclassPeriod = in.readString();
    }

    /**
     * Returns true only when the source type is set and equals the reservation constant. The null
     * check runs first, so an unset type gives false instead of a NullPointerException.
     */
    public boolean isReservationForTimeTable(){
        boolean result = false;
        if (getArrangeCourseSourseType() != null && getArrangeCourseSourseType().equals(eArrangeCourseSourseType.reservation)){
            result = true;
        }
        return result;
    }

    /**
     * Android looks for this public static field named CREATOR to rebuild LectureInfo objects.
     * createFromParcel delegates to the Parcel constructor, and newArray allocates a typed array
     * of nulls for Parcel array reads.
     */
    public static final Creator<LectureInfo> CREATOR = new Creator<LectureInfo>() {
        @Override
        public LectureInfo createFromParcel(Parcel in) {
            return new LectureInfo(in);
        }

        @Override
        public LectureInfo[] newArray(int size) {
            return new LectureInfo[size];
        }
    };

    public boolean getSourseTypeIsReservation() {
        return false;
    }

    public List<SUser> getReservationStudents() {
        return reservationStudents;
    }

    public void setReservationStudents(List<SUser> reservationStudents) {
        this.reservationStudents = reservationStudents;
    }

    public eArrangeCourseSourseType getArrangeCourseSourseType() {
        return arrangeCourseSourseType;
    }

    public void setArrangeCourseSourseType(eArrangeCourseSourseType arrangeCourseSourseType) {
        this.arrangeCourseSourseType = arrangeCourseSourseType;
    }

    public eLectureType getLectureType() {
        return lectureType;
    }

    public void setLectureType(eLectureType lectureType) {
        this.lectureType = lectureType;
    }

    public String getArrangeTimeType() {
        return arrangeTimeType;
    }

    public void setArrangeTimeType(String arrangeTimeType) {
        this.arrangeTimeType = arrangeTimeType;
    }


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseId);
        dest.writeString(course);
        dest.writeString(courseDate);
        dest.writeString(teacherId);
        dest.writeString(assistantId);

        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(startDateTime);
        dest.writeString(globalClassroomId);
        // flags is passed on so the nested object sees the same write flags. writeParcelable also
        // records the class name that readParcelable uses to find the CREATOR.
        dest.writeParcelable(classInfo, flags);

        dest.writeString(classroomTitle);
        dest.writeString(groupId);
        dest.writeString(groupTitle);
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

    public String getTotalClassPeriodAmount() {
        return totalClassPeriodAmount;
    }

    public void setTotalClassPeriodAmount(String totalClassPeriodAmount) {
        this.totalClassPeriodAmount = totalClassPeriodAmount;
    }

    public String getTotalclassPeriod() {
        return totalclassPeriod;
    }

    public void setTotalclassPeriod(String totalclassPeriod) {
        this.totalclassPeriod = totalclassPeriod;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAttendanceNumber() {
        return attendanceNumber;
    }

    public void setAttendanceNumber(int attendanceNumber) {
        this.attendanceNumber = attendanceNumber;
    }

    public int getAbsentNumber() {
        return absentNumber;
    }

    public void setAbsentNumber(int absentNumber) {
        this.absentNumber = absentNumber;
    }

    public int getLeaveNumber() {
        return leaveNumber;
    }

    public void setLeaveNumber(int leaveNumber) {
        this.leaveNumber = leaveNumber;
    }

    public int getSdutentNumber() {
        return sdutentNumber;
    }

    public void setSdutentNumber(int sdutentNumber) {
        this.sdutentNumber = sdutentNumber;
    }

    public boolean isCallRolled() {
        return callRolled;
    }

    public void setCallRolled(boolean isCallRolled) {
        this.callRolled = isCallRolled;
    }

    public String getHeaderDate() {
        return headerDate;
    }

    public void setHeaderDate(String headerDate) {
        this.headerDate = headerDate;
    }


    public String getListenStudents() {
        return listenStudents;
    }

    public void setListenStudents(String listenStudents) {
        this.listenStudents = listenStudents;
    }

    public String getHasGratis() {
        return hasGratis;
    }

    public void setHasGratis(String hasGratis) {
        this.hasGratis = hasGratis;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public String getLessonIndex() {
        return lessonIndex;
    }

    public void setLessonIndex(String lessonIndex) {
        this.lessonIndex = lessonIndex;
    }

    public eAssignType getAssignType() {
        return assignType;
    }


    public void setAssignType(eAssignType assignType) {
        this.assignType = assignType;
    }

    public String getActual() {
        return actual;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public String getArrangeCourseId() {
        return arrangeCourseId;
    }

    public void setArrangeCourseId(String arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    public String getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGlobalClassroomId() {
        return globalClassroomId;
    }

    public void setGlobalClassroomId(String globalClassroomId) {
        this.globalClassroomId = globalClassroomId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLectureStatus() {
        return lectureStatus;
    }

    public void setLectureStatus(String lectureStatus) {
        this.lectureStatus = lectureStatus;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getShould() {
        return should;
    }

    public void setShould(String should) {
        this.should = should;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public List<String> getGroupNameList() {
        return groupNameList;
    }

    public void setGroupNameList(List<String> groupNameList) {
        this.groupNameList = groupNameList;
    }

    public SUser getTeacher() {
        return teacher;
    }

    public void setTeacher(SUser teacher) {
        this.teacher = teacher;
    }

    public SUser getAssistant() {
        return assistant;
    }

    public void setAssistant(SUser assistant) {
        this.assistant = assistant;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getClassroomTitle() {
        return classroomTitle;
    }

    public void setClassroomTitle(String classroomTitle) {
        this.classroomTitle = classroomTitle;
    }

    public eLectureRollCallStatus getRollCallStatus() {
        return rollCallStatus;
    }

    public void setRollCallStatus(eLectureRollCallStatus rollCallStatus) {
        this.rollCallStatus = rollCallStatus;
    }
    public ClassroomInfo getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(ClassroomInfo classInfo) {
        this.classInfo = classInfo;
    }

    /**
     * Prints the unparcelled fields too (teacher, assistant, the enums, rollCallStatus), so it
     * shows in-memory state rather than what a parcel would carry. reservationStudents is not
     * printed. SUser and ClassroomInfo values appear through their own toString, and null fields
     * print as null.
     */
    @Override
    public String toString() {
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
     * Nested Parcelable holding two strings for the classroom. LectureInfo embeds it through
     * writeParcelable and readParcelable, and its write and read both use the order name, then id.
     */
    public static class ClassroomInfo implements Parcelable {
        private String classRoomName;
        private String globalClassroomId;

        /**
         * Reads classRoomName, then globalClassroomId, the order writeToParcel uses. A null string
         * written for either one reads back as null.
         */
        protected ClassroomInfo(Parcel in) {
            classRoomName = in.readString();
            globalClassroomId = in.readString();
        }

        /**
         * Required CREATOR that readParcelable in LectureInfo finds through ClassroomInfo's class
         * loader.
         */
        public static final Creator<ClassroomInfo> CREATOR = new Creator<ClassroomInfo>() {
            @Override
            public ClassroomInfo createFromParcel(Parcel in) {
                return new ClassroomInfo(in);
            }

            @Override
            public ClassroomInfo[] newArray(int size) {
                return new ClassroomInfo[size];
            }
        };

        public String getClassRoomName() {
            return classRoomName;
        }

        public void setClassRoomName(String classRoomName) {
            this.classRoomName = classRoomName;
        }

        public String getGlobalClassroomId() {
            return globalClassroomId;
        }

        public void setGlobalClassroomId(String globalClassroomId) {
            this.globalClassroomId = globalClassroomId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(classRoomName);
            dest.writeString(globalClassroomId);
        }

        @Override
        public String toString() {
            return "ClassroomInfo{" +
                    "classRoomName='" + classRoomName + '\'' +
                    ", globalClassroomId='" + globalClassroomId + '\'' +
                    '}';
        }
    }
}
