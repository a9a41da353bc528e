/*
 * Holds one course consumption record: user, course, teacher, assistant, operator and group
 * fields, plus the amounts and the linked order entries. Amounts, counts and date-times are kept
 * as strings, with no parsing or checks here; statuses and types use enums. getShowName is the
 * only method with logic, and every other method reads or writes one field. The class and both
 * nested DTOs implement Serializable, as the entries held in its lists must for the record to
 * serialize.
 */
package com.quanevan.service.social.model.course;

import android.text.TextUtils;

import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.order.model.ePeriodType;

import java.io.Serializable;
import java.util.List;

public class CourseConsumptionDetail implements Serializable {

    /**
     * Id and name pairs (operator, teacher, assistant, user) are set independently, and nothing
     * here ties an id to its name.
     */
    private String operatorName;
    private String courseId;
    private List<OrderInfoListDTO> orderInfoList;
    private String photourl;
    private String username;
    private String assistantName;
    /**
     * Date-time values stay strings in whatever format they arrive in. This class never parses
     * them, so any comparison or sorting must parse them first.
     */
    private String consumeDateTime;
    private String nickname;
    private String courseStartDateTime;
    private String teacherId;
    private String assistantId;
    /**
     * consumePrice and consumeNum are strings too. Arithmetic on them needs parsing, and the
     * caller must handle null or non-numeric values.
     */
    private String consumePrice;
    private String userId;
    private String courseName;
    private String createDateTime;
    private String teacherName;
    private String courseEndDateTime;
    private String consumeNum;
    private String operateDateTime;
    private String consumeType;
    private String groupId;
    private String comment;
    private String operatorId;
    /**
     * classStatus, lectureStatus and the type enums below are null until set.
     */
    private eDataOper classStatus;
    /**
     * groupListV2 holds entries that each have their own id, title and courseLessonId, alongside
     * the single groupId and groupTitle fields. The list and the single fields are set separately.
     */
    private List<GroupListV2DTO> groupListV2;
    private String groupTitle;
    private eLectureStatus lectureStatus;

    private eLectureType lectureType;
    /**
     * consumeUnitType uses the order module's ePeriodType, the same enum CoursePrice uses for
     * priceType.
     */
    private ePeriodType consumeUnitType;
    private eConsumeSourceType consumeSourceType;
    /**
     * goodsSourceType uses the order module's eGoodsSourceType, the same enum OrderInfoListDTO
     * uses for courseGoodsType.
     */
    private eGoodsSourceType goodsSourceType;

    public String getOperatorName() {
        return operatorName;
    }

    public String getCourseId() {
        return courseId;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this record.
     */
    public List<OrderInfoListDTO> getOrderInfoList() {
        return orderInfoList;
    }

    public String getPhotourl() {
        return photourl;
    }

    public String getUsername() {
        return username;
    }

    public String getAssistantName() {
        return assistantName;
    }

    public String getConsumeDateTime() {
        return consumeDateTime;
    }

    public String getNickname() {
        return nickname;
    }


    public String getCourseStartDateTime() {
        return courseStartDateTime;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getAssistantId() {
        return assistantId;
    }

    public String getConsumePrice() {
        return consumePrice;
    }

    public String getUserId() {
        return userId;
    }


    public eConsumeSourceType getConsumeSourceType() {
        return consumeSourceType;
    }

    public void setConsumeSourceType(eConsumeSourceType consumeSourceType) {
        this.consumeSourceType = consumeSourceType;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getCourseEndDateTime() {
        return courseEndDateTime;
    }

    public String getConsumeNum() {
        return consumeNum;
    }

    public String getOperateDateTime() {
        return operateDateTime;
    }

    public String getConsumeType() {
        return consumeType;
    }


    public String getGroupId() {
        return groupId;
    }

    public String getComment() {
        return comment;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public eDataOper getClassStatus() {
        return classStatus;
    }

    /**
     * Like getOrderInfoList, this hands out the stored list rather than a copy.
     */
    public List<GroupListV2DTO> getGroupListV2() {
        return groupListV2;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public eLectureStatus getLectureStatus() {
        return lectureStatus;
    }

    public ePeriodType getConsumeUnitType() {
        return consumeUnitType;
    }

    public void setLectureStatus(eLectureStatus lectureStatus) {
        this.lectureStatus = lectureStatus;
    }

    /**
     * Prefers nickname and falls back to username when nickname is null or empty, since
     * TextUtils.isEmpty treats both alike. Example: nickname "" with username "u1" gives "u1". A
     * nickname of a single space is not empty and is returned, and if both are null the result is
     * null.
     */
    public String getShowName() {
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        } else {
            return username;
        }
    }

    public eGoodsSourceType getGoodsSourceType() {
        return goodsSourceType;
    }

    public void setGoodsSourceType(eGoodsSourceType goodsSourceType) {
        this.goodsSourceType = goodsSourceType;
    }

    /**
     * Setters store values as given, without trimming or null checks. An empty string and null
     * stay distinct for every field, except where getShowName reads nickname.
     */
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setOrderInfoList(List<OrderInfoListDTO> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAssistantName(String assistantName) {
        this.assistantName = assistantName;
    }

    public void setConsumeDateTime(String consumeDateTime) {
        this.consumeDateTime = consumeDateTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public void setCourseStartDateTime(String courseStartDateTime) {
        this.courseStartDateTime = courseStartDateTime;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public void setConsumePrice(String consumePrice) {
        this.consumePrice = consumePrice;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setCourseEndDateTime(String courseEndDateTime) {
        this.courseEndDateTime = courseEndDateTime;
    }

    public void setConsumeNum(String consumeNum) {
        this.consumeNum = consumeNum;
    }

    public void setOperateDateTime(String operateDateTime) {
        this.operateDateTime = operateDateTime;
    }

    public void setConsumeType(String consumeType) {
        this.consumeType = consumeType;
    }


    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setClassStatus(eDataOper classStatus) {
        this.classStatus = classStatus;
    }

    public void setGroupListV2(List<GroupListV2DTO> groupListV2) {
        this.groupListV2 = groupListV2;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setConsumeUnitType(ePeriodType consumeUnitType) {
        this.consumeUnitType = consumeUnitType;
    }

    /**
     * Entry type for groupListV2. It is static, so it needs no enclosing record, and Serializable,
     * so lists of it serialize with the outer record.
     */
    public static class GroupListV2DTO implements Serializable {

        private String title;
        private String courseLessonId;
        private String id;

        public String getTitle() {
            return title;
        }

        public String getCourseLessonId() {
            return courseLessonId;
        }

        public String getId() {
            return id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCourseLessonId(String courseLessonId) {
            this.courseLessonId = courseLessonId;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Entry type for orderInfoList; price, expensesPrice and the other amounts are strings with no
     * parsing here.
     */
    public static class OrderInfoListDTO implements Serializable {

        private String exceed;
        private String courseGoodsId;
        private String gift;
        private String rollin;
        private String orderNo;
        private String expensesPrice;
        private String price;
        /**
         * The only field here that is not a string; it is typed with the same eGoodsSourceType as
         * the outer record.
         */
        private eGoodsSourceType courseGoodsType;
        private String courseName;

        public String getExceed() {
            return exceed;
        }

        public String getCourseGoodsId() {
            return courseGoodsId;
        }

        public String getGift() {
            return gift;
        }

        public String getRollin() {
            return rollin;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getExpensesPrice() {
            return expensesPrice;
        }

        public String getPrice() {
            return price;
        }

        public eGoodsSourceType getCourseGoodsType() {
            return courseGoodsType;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setExceed(String exceed) {
            this.exceed = exceed;
        }

        public void setCourseGoodsId(String courseGoodsId) {
            this.courseGoodsId = courseGoodsId;
        }

        public void setGift(String gift) {
            this.gift = gift;
        }

        public void setRollin(String rollin) {
            this.rollin = rollin;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setExpensesPrice(String expensesPrice) {
            this.expensesPrice = expensesPrice;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setCourseGoodsType(eGoodsSourceType courseGoodsType) {
            this.courseGoodsType = courseGoodsType;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }
    }
}
