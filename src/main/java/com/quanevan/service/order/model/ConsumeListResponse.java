/*
 * Response for a list of course consumption records, with a total record count and a total amount,
 * both held as strings. Each record, a nested CourseConsumptionListBean, carries course, user,
 * teacher and consumption details and can list group entries as GroupListV2Bean. A few accessors
 * turn raw values into display text: a missing type becomes "-", an empty count becomes "0", and
 * the period type picks one of two string resources. Every class here implements Serializable so
 * the whole response can be serialized with its nested lists.
 */
package com.quanevan.service.order.model;

import android.text.TextUtils;

import com.quanevan.service.R;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.course.eConsumeSourceType;
import com.quanevan.service.social.model.course.eLectureType;

import java.io.Serializable;
import java.util.List;

import xp.ResourceUtils2;

/**
 * Serializable together with both nested classes, so a serialized response can carry its records
 * and their group lists; the List fields must hold serializable list implementations for that to
 * succeed.
 */
public class ConsumeListResponse extends BaseResponse implements Serializable {

    /**
     * Null until set; the setter keeps the given list reference rather than copying it.
     */
    private List<CourseConsumptionListBean> courseConsumptionList;
    /**
     * Count and sum arrive as strings and are returned as they are, with no parsing or default.
     */
    private String totalRecord;
    private String totalMoney;

    public List<CourseConsumptionListBean> getCourseConsumptionList() {
        return courseConsumptionList;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getTotalRecord() {
        return totalRecord;
    }

    public void setCourseConsumptionList(List<CourseConsumptionListBean> courseConsumptionList) {
        this.courseConsumptionList = courseConsumptionList;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setTotalRecord(String totalRecord) {
        this.totalRecord = totalRecord;
    }

    /**
     * One consumption entry. Most accessors return fields unchanged, but getConsumeTypeName,
     * getConsumeNum and getConsumeSourceTypeName supply fallbacks so callers get text even when
     * data is missing.
     */
    public static class CourseConsumptionListBean implements Serializable {

        private String recordId;
        private String courseId;
        private String courseName;
        private String userId;
        private String username;
        private String nickname;
        private String photourl;
        private String consumeNum;
        private String consumePrice;
        /**
         * Enum for the consumption unit; it drives getConsumeTypeName, where null yields "-".
         */
        private ePeriodType consumeType;
        private String consumeUnitType;
        private String consumeDateTime;
        private String createDateTime;
        private eLectureType lectureType;
        private String arrangeCourseSourseType;
        private String teacherId;
        private String teacherName;
        /**
         * Source of the consumption, read raw through getConsumeSourceType or as text through
         * getConsumeSourceTypeName.
         */
        private eConsumeSourceType consumeSourceType;
        private List<GroupListV2Bean> groupListV2;
        private List<String> courseGoodsTypes;// 消费商品类型
        private List<String> consumeSourceTypeAllList;// 消费途径

        /**
         * Maps the period type to display text: null gives "-", ePeriodType.day gives the duration
         * title, and any other value gives the period title.
         */
        public String getConsumeTypeName(){
            if (consumeType == null){
                return "-";
            }
            // Only day is tested, so any constant other than day, including ones added later,
            // falls to the period label.
            return consumeType == ePeriodType.day ? ResourceUtils2.getString(R.string.title_lesson_consume_type_duration) : ResourceUtils2.getString(R.string.title_lesson_consume_type_period);
        }

        public String getArrangeCourseSourseType() {
            return arrangeCourseSourseType;
        }

        public String getConsumeDateTime() {
            return consumeDateTime;
        }

        /**
         * Returns "0" when the stored count is null or empty, so callers never get null or empty
         * here; a value such as "3" comes back unchanged, and non-numeric text is not checked.
         */
        public String getConsumeNum() {
            return TextUtils.isEmpty(consumeNum) ? "0" : consumeNum;
        }

        /**
         * Unlike the count, the price has no fallback and may be null.
         */
        public String getConsumePrice() {
            return consumePrice;
        }

        public eConsumeSourceType getConsumeSourceType() {
            return consumeSourceType;
        }

        public List<String> getConsumeSourceTypeAllList() {
            return consumeSourceTypeAllList;
        }

        /**
         * A null source type gives "-"; otherwise the text comes from the enum's own getTypeName.
         */
        public String getConsumeSourceTypeName(){
            return consumeSourceType == null ? "-" : consumeSourceType.getTypeName();
        }

        public ePeriodType getConsumeType() {
            return consumeType;
        }

        public String getConsumeUnitType() {
            return consumeUnitType;
        }

        public List<String> getCourseGoodsTypes() {
            return courseGoodsTypes;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCreateDateTime() {
            return createDateTime;
        }

        public List<GroupListV2Bean> getGroupListV2() {
            return groupListV2;
        }

        public eLectureType getLectureType() {
            return lectureType;
        }

        /**
         * The accessors use nickName casing while the field is nickname, so anything that maps by
         * field name sees nickname.
         */
        public String getNickName() {
            return nickname;
        }

        public String getPhotourl() {
            return photourl;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Same split as nickname: the field is username, the accessors are getUserName and
         * setUserName.
         */
        public String getUserName() {
            return username;
        }

        public void setArrangeCourseSourseType(String arrangeCourseSourseType) {
            this.arrangeCourseSourseType = arrangeCourseSourseType;
        }

        public void setConsumeDateTime(String consumeDateTime) {
            this.consumeDateTime = consumeDateTime;
        }

        public void setConsumeNum(String consumeNum) {
            this.consumeNum = consumeNum;
        }

        public void setConsumePrice(String consumePrice) {
            this.consumePrice = consumePrice;
        }

        public void setConsumeSourceType(eConsumeSourceType consumeSourceType) {
            this.consumeSourceType = consumeSourceType;
        }

        public void setConsumeSourceTypeAllList(List<String> consumeSourceTypeAllList) {
            this.consumeSourceTypeAllList = consumeSourceTypeAllList;
        }

        public void setConsumeType(ePeriodType consumeType) {
            this.consumeType = consumeType;
        }

        public void setConsumeUnitType(String consumeUnitType) {
            this.consumeUnitType = consumeUnitType;
        }

        public void setCourseGoodsTypes(List<String> courseGoodsTypes) {
            this.courseGoodsTypes = courseGoodsTypes;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCreateDateTime(String createDateTime) {
            this.createDateTime = createDateTime;
        }

        public void setGroupListV2(List<GroupListV2Bean> groupListV2) {
            this.groupListV2 = groupListV2;
        }

        public void setLectureType(eLectureType lectureType) {
            this.lectureType = lectureType;
        }

        public void setNickName(String nickname) {
            this.nickname = nickname;
        }

        public void setPhotourl(String photourl) {
            this.photourl = photourl;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String username) {
            this.username = username;
        }

        /**
         * One group entry linked to a consumption record, with an id, a title and a course lesson
         * id; Serializable so the enclosing record's groupListV2 list can be serialized with it.
         */
        public static class GroupListV2Bean implements Serializable {

            private String id;
            private String title;
            private String courseLessonId;

            public String getCourseLessonId() {
                return courseLessonId;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setCourseLessonId(String courseLessonId) {
                this.courseLessonId = courseLessonId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
