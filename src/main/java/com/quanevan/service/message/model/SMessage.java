/*
 * Flat model of one message in public fields, mixing ids, dates, text and type fields for tasks,
 * notices, lectures and workcell items; dates are kept as strings.
 */
package com.quanevan.service.message.model;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.social.model.eNoticeType;

public class SMessage {
    public String  messageType;
    public String  reportId;
    public String  taskId;
    public String  id;
    public String  date;
    public String  content;
    public String  userId;
    public String  sendUserId;
    public String leaveRecordId;
    public String  instId;
    public eTaskType taskType;
    /**
     * Two notice-type fields exist, mNoticeType and noticeType, and nothing in this class links
     * them, so each must be read and set on its own.
     */
    public eNoticeType mNoticeType;
    public String  noticeUrl;
    public int     userAuditId;
    public String  studentName;
    public String messageStatus;
    public String  lectureId;
    public String lessonIndex;
    public String  lectureTitle;
    public String  workcellNoticeType;
    public eLectureType  lectureType;
    public String  workcellTitle;
    public String  courseTitle;

    public String startDate;
    public String endDate;

    public eNoticeType noticeType;

    public String shareMsg;

    public String endDateTime;

}
