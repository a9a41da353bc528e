/*
 * Carries the data for recording why an intended student was given up: the student id, the trace
 * step type, the reason text and the subjects.
 */
package com.quanevan.service.user.model;

public class AddFailureReason {

    public AddFailureReason(int id, int traceType, String content, String subjectList) {
        this.id = id;
        this.traceType = traceType;
        this.content = content;
        this.subjectList = subjectList;
    }
    public int id; //意向学员id

    public int traceType; //流程节点类型

    public String content; //放弃的原因

    public String subjectList; //报名科目
}
