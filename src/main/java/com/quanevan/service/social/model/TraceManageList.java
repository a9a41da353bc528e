/*
 * Serializable page of follow-up records: paging counters, the record list and quick-choice
 * options. Each TraceDetail maps its intentionLevel code to a label from string resources and can
 * be copied into an SIntendTraceList.SIntendTrace. Course rows sit in each record's courses list.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.R;
import com.quanevan.service.user.model.QuickChosen;

import java.io.Serializable;
import java.util.List;

import xp.ResourceUtils2;

public class TraceManageList implements Serializable {
    public int total;
    public int pageSize;
    public int page;
    public List<TraceDetail> list;
    public List<QuickChosen> quickChosenList;

    /**
     * One follow-up row; coded fields such as intentionLevel and traceStage sit beside matching
     * description strings.
     */
    public static class TraceDetail implements Serializable {

        public boolean isMine;

        public String id;

        /**
         * 昵称（用户账户）
         */
        public String studentName;
        public String traceName;
        /**
         * 城市
         */
        public String city;
        /**
         * 上次跟进内容
         */
        public String content;
        public String traceTime;
        public String planTime;
        public String traceStatus;
        public String statusDescription;
        /**
         * 客户意向
         */
        public String intentionLevel;
        public String intentionLevelDesc;
        /**
         * 学习项目
         */
        public List<Course> courses;
        /**
         * 是否为销售潜在
         */
        public boolean isSale;
        public String intendedStudentId;
        /**
         * 跟进阶段
         */
        public String traceStage;
        public String traceStageDesc;
        /**
         * 是否为常规跟进
         */
        public int isRegular;
        /**
         * 创建时间
         */
        public String tmCreate;
        public String avatar;

        /**
         * Maps intentionLevel to a string resource: "3" gives button_high, "2" button_middle, "1"
         * button_lower. Null or any other value, for example "0", falls through to button_unknow.
         * Each comparison starts from the literal, so a null field does not throw.
         * intentionLevelDesc is not consulted.
         */
        public String getIntentionLevel() {
            if ("3".equals(intentionLevel)) {
                return ResourceUtils2.getString(R.string.button_high);
            }

            if ("2".equals(intentionLevel)) {
                return ResourceUtils2.getString(R.string.button_middle);
            }

            if ("1".equals(intentionLevel)) {
                return ResourceUtils2.getString(R.string.button_lower);
            }

            return ResourceUtils2.getString(R.string.button_unknow);
        }

        /**
         * Builds a new SIntendTrace. Most values keep their names, but traceTime becomes tmCreate,
         * studentName becomes tracerNickname and statusDescription becomes traceStatusDesc. The
         * record's own tmCreate is not used, nor are city, courses, avatar, intentionLevel or the
         * other fields not listed here.
         */
        public SIntendTraceList.SIntendTrace toTraceInfo() {
            SIntendTraceList.SIntendTrace traceInfo = new SIntendTraceList.SIntendTrace();
            traceInfo.id = this.id;
            traceInfo.tmCreate = this.traceTime;
            traceInfo.planTime = this.planTime;
            traceInfo.content = this.content;
            traceInfo.tracerNickname = this.studentName;
            traceInfo.traceStatus = this.traceStatus;
            traceInfo.traceStatusDesc = this.statusDescription;

            traceInfo.traceStage = this.traceStage;
            traceInfo.traceStageDesc = this.traceStageDesc;
            return traceInfo;
        }

    }

    /**
     * One study item of a record, held in TraceDetail.courses.
     */
    public static class Course implements Serializable {
        public String courseName;
        public String studentType;
        public String instId;
    }
}
