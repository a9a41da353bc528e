/*
 * Request naming users to move from one group id to another.
 */
package com.quanevan.service.social.model.course;

import java.util.List;

/**
 * 批量用户转班级请求
 */
public class BatchChangeClassRequest {
    public List<String> userIdList;
    public String beforeGroupId;
    public String afterGroupId;
}
