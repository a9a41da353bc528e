/*
 * Identifies a student's evaluation report to be shared.
 */
package com.quanevan.service.social.model;

public class ShareEvaluationReport {

    public String studentId;
    public String reportId;
    public String studentName;//报告中的学生姓名
}
