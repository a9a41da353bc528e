/*
 * Paged result of follow-up trace records, where page, pageSize and total accompany the
 * TraceDetail list. Each TraceDetail carries trace, student, tracer and clue fields, renders its
 * intention level as a localized label, and converts itself into an SIntendTraceList.SIntendTrace.
 * Course entries attach an institution, a student type and a course name to a detail.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eIntentionLevel;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.io.Serializable;
import java.util.List;

public class TraceManageList implements Serializable{
    public int page;
    public int pageSize;
    public int total;
    public List<TraceDetail> list;

    public static class TraceDetail implements Serializable{
        public String traceId;
        public String cancelContent;
        public String content;
        public String avatar;
        public String traceWay;
        public String traceWayDesc;
        public String traceStage;
        public String traceStageDesc;
        public String tracerId;
        public String tracerName;
        public boolean isMine;
        public String tmCreate;

        public String intendedStudentId;

        public String formastudentId;

        public String appAccount;

        public int appAccountStatus;

        public String studentName;

        public String phone;

        public String city;

        public boolean isRegular;

        public String createTime;

        public String planTime;

        public String tracerAccount;

        public String intentionLevel;

        public String intentionLevelDesc;

        public String enrollmentSourceId;

        public String enrollmentSourceDesc;

        public String traceTime;

        public String traceStatus;

        public String traceStatusDesc;

        public boolean isRecycle;

        public boolean isSale;

        public String completeTime;

        public eClueStudentStatus studentStatus;

        public List<Course> courses;

        /**
         * Compares the raw intentionLevel with the mLevel of the high, mid and low levels in that
         * order and returns the matching skin string resource. A null or any other value yields
         * the unknown label. The raw code stays readable through the public intentionLevel field.
         */
        public String getIntentionLevel() {
            if (eIntentionLevel.levelHigh.mLevel.equals(intentionLevel)) {
                return SkinResourcesUtils.getString(AppResources.string.button_high);
            } else if (eIntentionLevel.levelMid.mLevel.equals(intentionLevel)) {
                return SkinResourcesUtils.getString(AppResources.string.button_middle);
            } else if (eIntentionLevel.levelLow.mLevel.equals(intentionLevel)) {
                return SkinResourcesUtils.getString(AppResources.string.button_lower);
            }
            return SkinResourcesUtils.getString(AppResources.string.button_unknow);
        }

        /**
         * Copies a subset of fields and renames some of them: traceId becomes id, traceTime (not
         * this class's createTime) becomes createTime, tracerName becomes tracerNickname, and
         * phone becomes mobile. avatar, city, courses, intentionLevel, the account fields and the
         * enrollment source are not carried over.
         */
        public SIntendTraceList.SIntendTrace toTraceInfo() {
            SIntendTraceList.SIntendTrace trace = new SIntendTraceList.SIntendTrace();
            trace.id = traceId;
            trace.createTime = traceTime;
            trace.planTime = planTime;
            trace.content = content;
            trace.tracerNickname = tracerName;
            trace.traceStatus = traceStatus;
            trace.traceStatusDesc = traceStatusDesc;
            trace.traceStage = traceStage;
            trace.traceStageDesc = traceStageDesc;
            trace.studentName = studentName;
            trace.mobile = phone;
            trace.isRegular = isRegular;
            trace.intendedStudentId = intendedStudentId;
            trace.completeTime = completeTime;
            trace.studentStatus = studentStatus;
            trace.traceWay = traceWay;
            trace.traceWayDesc = traceWayDesc;
            trace.cancelContent = cancelContent;
            return trace;
        }
    }

    public static class Course implements Serializable{
        public String instId;
        public String studentType;
        public String courseName;
    }

}
