/*
 * Holds two lists of follow-up records for a prospective student, plan and list. Each entry is an
 * SIntendTrace that can be turned into a TraceManageList.TraceDetail.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import java.io.Serializable;
import java.util.List;

public class SIntendTraceList implements Serializable {
    public List<SIntendTrace> plan;
    public List<SIntendTrace> list;

    /**
     * Static nested, so records can be created without an enclosing list object.
     */
    public static class SIntendTrace {
        public String id;
        public String content;
        public String studentName;
        public String intendedStudentId;
        public eClueStudentStatus studentStatus;
        public String traceStatus;
        public String traceStatusDesc;
        public String traceStage;
        public String traceStageDesc;
        public String traceWay;
        public String traceWayDesc;
        public String tracerAccount;
        public String tracerId;
        public String tracerNickname;
        public String planTime;//预定下次时间
        public String createTime;//跟进时间
        public String completeTime;
        public String courseId;
        public String courseName;
        public String mobile;
        public String userId;
        public String cancelContent;

        public List<String> subjectList;//跟进的意向课程
        public List<String> pictureList;
        public String intentionLevel;
        public String intentionLevelDesc;
        public boolean isRegular;
        public boolean isFirstItem;

        /**
         * Copies a subset of the record, with id becoming traceId and tracerNickname becoming
         * tracerName. The create and complete times, the course, the subject and picture lists,
         * the mobile number and the intention level are left out.
         */
        public TraceManageList.TraceDetail toTraceDetail() {
            TraceManageList.TraceDetail traceDetail = new TraceManageList.TraceDetail();
            traceDetail.traceId = id;
            traceDetail.tracerName = tracerNickname;
            traceDetail.planTime = planTime;
            traceDetail.content = content;
            traceDetail.studentName = studentName;
            traceDetail.traceStatus = traceStatus;
            traceDetail.traceStatusDesc = traceStatusDesc;
            traceDetail.traceStage = traceStage;
            traceDetail.traceStageDesc = traceStageDesc;
            traceDetail.intendedStudentId = intendedStudentId;
            return traceDetail;
        }

    }
}
