/*
 * Argument for editing one trace record's content and planned time.
 */
package com.quanevan.service.user.model;

public class EditTraceArgu {
    public String id; //id
    public String traceContent; //意向学员追踪内容id
    public String planTime; //	2018-12-21 12:00:00 //计划时间
}
