/*
 * Request argument for logging one assessment: a lesson id, a score count and an assessment type.
 */
package com.quanevan.service.user.model;

public class LogAssessArgu {
    public String lessonId;
    public int count;//当次评级打分（0 全错 ，1，2，3）
    public eAssessType assessType;
}
