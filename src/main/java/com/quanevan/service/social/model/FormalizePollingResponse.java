/*
 * Polling result with an operating state string and the list of formalized courses.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

/**
 * 查询正式课程开课状态的轮询返回数据
 */
public class FormalizePollingResponse extends BaseResponse{
    public String operatingState;
    public List<SFormalizedCourse> list;
}
