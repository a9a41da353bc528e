/*
 * Public-field argument for adding a trace record on an intended student, with its stage, content,
 * mode, next plan time and pictures.
 */
package com.quanevan.service.user.model;

import java.util.List;

public class AddTraceArgu {
    public String intendedStudentId; //意向学员id

    public String level;        //意向等级

    public String traceStage;        //追踪阶段

    public String traceContent;      //追踪内容

    public String traceMode;           //追踪方式

    public String planTime;            //下次计划时间

    public String instId;

    /**
     * A boxed Integer, like traceType, so it stays null rather than 0 when left unset.
     */
    public Integer type; // 公海或私人

    public String id;

    public String content;

    public Integer traceType;

    public List<String> pictureList;
}
