/*
 * Arguments for a schedule-conflict check. They set the scope of lectures to check, the lecture
 * being edited, how many lectures, the targets and the arranged times from a start date, plus
 * classroom, teacher and assistant.
 */
package com.quanevan.service.social.model.course;

import java.util.List;

public class SConflictCheckArgu {

    public enum eScopeType {
        current,/*当前课次及之后的课次*/
        after /*之后的课次*/
    }

    public eScopeType scope;/*校验范围，如果是修改课表传current,如果是新增课表传after*/
    public long lectureId;/*如果是修改课表，则需要传递本课次id*/
    public int number;/*排发课课次数*/
    public eAssignType assignType;
    /**
     * Target ids whose meaning depends on assignType.
     */
    public List<String> destIds;

    public List<ArrangeTime> arrangeTimes;/*给班级排课时需传该字段:排发课时间信息*/
    public eArrangeTimeType arrangeTimeType;
    public String startDate;/*排发课起始时间*/
    public String classroomId;/*教室id：可以为null*/

    public String teacherId;/*老师id*/
    public String assistantId;/*助教老师id*/
}
