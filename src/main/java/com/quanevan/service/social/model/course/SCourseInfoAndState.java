/*
 * Holds a course together with one user's progress and class state: ids for course, destination,
 * user, group, teacher and assistant, counts kept as strings, lecture lists and class-duration
 * figures. Every field is public and also has a plain getter and setter, so both routes read and
 * write the same state. Identity rests on courseId alone in equals and hashCode. Sets and maps
 * therefore treat two states for the same course as one entry, whatever their user or progress.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.user.model.SUser;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class SCourseInfoAndState {

    public String courseId;
    public String destId;
    public String userId;
    /**
     * groupId, group and groupIds are set independently; nothing here keeps the single id, the
     * group object and the id array consistent.
     */
    public String groupId;
    public SGroupInfo group;
    /**
     * studentNumber, doneNumber and number are held as strings with no parsing here, so callers
     * must convert them before comparing or adding.
     */
    public String studentNumber;
    public String title;
    public String doneNumber;
    public String number;
    public String teacherId;
    public SUser teacher;
    public String assistantId;
    public String instId;
    /**
     * Held as a String, unlike the boolean needRecord in SCourseArrangeArgu; no conversion happens
     * here.
     */
    public String needRecord;
    /**
     * The element type is left open, so callers must cast elements; toString prints the list
     * through its own toString.
     */
    public List<?> lectures;
    /**
     * The setters assign the given array reference without copying, so later changes to the
     * caller's array show through here.
     */
    public String[] lecturesIds;
    public String[] groupIds;
    /**
     * doneLectureCount and lectureCount are strings too; any done-versus-total comparison needs
     * parsing first.
     */
    public String doneLectureCount;
    public String lectureCount;

    /*是否上完所有的课了*/
    public eCourseStatus courseStatus;
    /**
     * Exposed through isHasClassEnd, which bean-style introspection maps back to a property named
     * hasClassEnd.
     */
    public boolean hasClassEnd;

    /**
     * The three duration fields are free text; nothing here checks their format or how they relate
     * to each other.
     */
    public String availableClassDuration;
    public String exceedClassDuration;
    public String consumingClassDuration;

    public String getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public String getAvailableClassDuration() {
        return availableClassDuration;
    }

    public void setAvailableClassDuration(String availableClassDuration) {
        this.availableClassDuration = availableClassDuration;
    }

    public String getConsumingClassDuration() {
        return consumingClassDuration;
    }

    public void setConsumingClassDuration(String consumingClassDuration) {
        this.consumingClassDuration = consumingClassDuration;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public eCourseStatus getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(eCourseStatus courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getDestId() {
        return destId;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }

    public String getDoneLectureCount() {
        return doneLectureCount;
    }

    public void setDoneLectureCount(String doneLectureCount) {
        this.doneLectureCount = doneLectureCount;
    }

    public String getDoneNumber() {
        return doneNumber;
    }

    public void setDoneNumber(String doneNumber) {
        this.doneNumber = doneNumber;
    }

    public String getExceedClassDuration() {
        return exceedClassDuration;
    }

    public void setExceedClassDuration(String exceedClassDuration) {
        this.exceedClassDuration = exceedClassDuration;
    }

    public SGroupInfo getGroup() {
        return group;
    }

    public void setGroup(SGroupInfo group) {
        this.group = group;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String[] getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String[] groupIds) {
        this.groupIds = groupIds;
    }

    public boolean isHasClassEnd() {
        return hasClassEnd;
    }

    public void setHasClassEnd(boolean hasClassEnd) {
        this.hasClassEnd = hasClassEnd;
    }

    public String getInstId() {
        return instId;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public String getLectureCount() {
        return lectureCount;
    }

    public void setLectureCount(String lectureCount) {
        this.lectureCount = lectureCount;
    }

    public List<?> getLectures() {
        return lectures;
    }

    public void setLectures(List<?> lectures) {
        this.lectures = lectures;
    }

    public String[] getLecturesIds() {
        return lecturesIds;
    }

    public void setLecturesIds(String[] lecturesIds) {
        this.lecturesIds = lecturesIds;
    }

    public String getNeedRecord() {
        return needRecord;
    }

    public void setNeedRecord(String needRecord) {
        this.needRecord = needRecord;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(String studentNumber) {
        this.studentNumber = studentNumber;
    }

    public SUser getTeacher() {
        return teacher;
    }

    public void setTeacher(SUser teacher) {
        this.teacher = teacher;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Compares only courseId, so two states with courseId "c1" but different users or progress are
     * equal. Two null courseIds are also equal through Objects.equals. The getClass check means an
     * instance of a subclass never equals a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SCourseInfoAndState that = (SCourseInfoAndState) o;
        return Objects.equals(courseId, that.courseId);
    }

    @Override
    public int hashCode() {

        // Hashes courseId alone to match equals. Changing courseId while the object sits in a
        // hash-based set or map key leaves it filed under the old hash.
        return Objects.hash(courseId);
    }

    @Override
    public String toString() {
        // Prints all 24 fields. String fields are wrapped in single quotes, nested objects and the
        // list use their own toString, and the two arrays go through Arrays.toString so their
        // contents show instead of an identity hash. Null values print as null.
        return "SCourseInfoAndState{" +
                "courseId='" + courseId + '\'' +
                ", destId='" + destId + '\'' +
                ", userId='" + userId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", group=" + group +
                ", studentNumber='" + studentNumber + '\'' +
                ", title='" + title + '\'' +
                ", doneNumber='" + doneNumber + '\'' +
                ", number='" + number + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", teacher=" + teacher +
                ", assistantId='" + assistantId + '\'' +
                ", instId='" + instId + '\'' +
                ", needRecord='" + needRecord + '\'' +
                ", lectures=" + lectures +
                ", lecturesIds=" + Arrays.toString(lecturesIds) +
                ", groupIds=" + Arrays.toString(groupIds) +
                ", doneLectureCount='" + doneLectureCount + '\'' +
                ", lectureCount='" + lectureCount + '\'' +
                ", courseStatus=" + courseStatus +
                ", hasClassEnd=" + hasClassEnd +
                ", availableClassDuration='" + availableClassDuration + '\'' +
                ", exceedClassDuration='" + exceedClassDuration + '\'' +
                ", consumingClassDuration='" + consumingClassDuration + '\'' +
                '}';
    }
}
