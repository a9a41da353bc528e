/*
 * Describes one class session: id, class and course names, lecture type, start and end time
 * strings, a startDateTime string, teacher cover and name, classroom, and two flags, isRollcall
 * and isEmpty. An instance is built through one of two public constructors. The one-argument form
 * sets only isEmpty and leaves every other field null or false. The twelve-argument form fills
 * every field. The no-argument constructor is private, so outside code must use one of the public
 * ones, and setters can change any field afterwards.
 */
package com.quanevan.service.social.model.course;

public class ClassSessionsDetail {
    private String id;
    private String className;
    private eLectureType lectureType;
    /**
     * startTime, endTime and startDateTime are separate strings; nothing here derives one from
     * another or checks that they agree.
     */
    private String startTime;
    private String endTime;
    private String teacherCover;
    private String teacherName;
    private String classroomName;
    /**
     * Its accessors drop the is prefix: isRollcall() reads it and setRollcall writes it.
     */
    private boolean isRollcall;
    /**
     * Read by isEmpty() and written by setEmpty; it is the only value the one-argument constructor
     * sets.
     */
    private boolean isEmpty;
    private String courseName;
    private String startDateTime;

    /**
     * Private, so code outside this class cannot create an instance without passing at least
     * isEmpty.
     */
    private ClassSessionsDetail() {
    }

    /**
     * Every String and lectureType stay null and isRollcall stays false, so readers of such an
     * object must allow for null from each object getter.
     */
    public ClassSessionsDetail(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    /**
     * Parameters follow field order. Nine of them are Strings, so swapping startTime and endTime,
     * or teacherName and classroomName, still compiles and produces a wrong object with no error.
     */
    public ClassSessionsDetail(String id, String className, eLectureType lectureType, String startTime,
                               String endTime, String teacherCover, String teacherName, String classroomName,
                               boolean isRollcall, boolean isEmpty, String courseName, String startDateTime) {
        this.id = id;
        this.className = className;
        this.lectureType = lectureType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.teacherCover = teacherCover;
        this.teacherName = teacherName;
        this.classroomName = classroomName;
        this.isRollcall = isRollcall;
        this.isEmpty = isEmpty;
        this.courseName = courseName;
        this.startDateTime = startDateTime;
    }

    public String getClassName() {
        return className;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public eLectureType getLectureType() {
        return lectureType;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTeacherCover() {
        return teacherCover;
    }

    public String getTeacherName() {
        return teacherName;
    }

    /**
     * Returns only the stored flag; it does not check whether the other fields are null.
     */
    public boolean isEmpty() {
        return isEmpty;
    }

    public boolean isRollcall() {
        return isRollcall;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * The parameter is named empty, but it writes isEmpty, the same flag that isEmpty() reads.
     */
    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLectureType(eLectureType lectureType) {
        this.lectureType = lectureType;
    }

    public void setRollcall(boolean rollcall) {
        isRollcall = rollcall;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTeacherCover(String teacherCover) {
        this.teacherCover = teacherCover;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * String fields are printed in single quotes, while the enum and the booleans are printed
     * bare. For example, new ClassSessionsDetail(true) prints id='null', lectureType=null,
     * isRollcall=false and isEmpty=true among its fields.
     */
    @Override
    public String toString() {
        return "ClassSessionsDetail{" +
                "id='" + id + '\'' +
                ", className='" + className + '\'' +
                ", lectureType=" + lectureType +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", teacherCover='" + teacherCover + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", classroomName='" + classroomName + '\'' +
                ", isRollcall=" + isRollcall +
                ", isEmpty=" + isEmpty +
                ", courseName='" + courseName + '\'' +
                ", startDateTime='" + startDateTime + '\'' +
                '}';
    }
}
