/*
 * Plain result holding an institution id, a message, a status string and a subject title.
 */
package com.quanevan.service.social.model;

public class SFormalizedCourse {
    public String instId;
    /**
     * 提示信息
     */
    public String message;
    /**
     * 转班课排课状态
     */
    public String status;
    public String subjectTitle;
}
