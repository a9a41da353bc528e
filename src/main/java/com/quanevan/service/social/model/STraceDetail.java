/*
 * Serializable data holder for one follow-up record about a student: plan time, stage, mode,
 * status, subjects, pictures and cancel text.
 */
package com.quanevan.service.social.model;

import java.io.Serializable;
import java.util.List;

public class STraceDetail implements Serializable {
    public String traceDesc;
    public String content;
    public String planTime;
    public String mobile;
    public List<String> subjectList;
    public String subject;
    public List<String> pictureList;
    public String traceStage;
    public String traceStageDesc;
    public String traceMode;
    public String traceModeDesc;
    public String studentName;
    public String tracer;
    /**
     * These flags and the id are boxed Integers, so each one can be null when absent.
     */
    public Integer id;
    public Integer isDelete;
    public Integer isRegular;
    public String traceStatus;
    public String intendedStudentId;
    public String cancelContent;
    public String courseName;
    public String tmComplete;
    /**
     * A view flag that sits next to the record data. Nothing in this class reads it.
     */
    public boolean isFirstItem;

}
