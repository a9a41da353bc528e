/*
 * Paged response: count, startPos and total describe the page, which carries two separate lecture
 * lists.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

/**
 * 有评论的课程列表
 */
public class RemarkListResponse extends BaseResponse {

    public int count;
    public int startPos;
    public int total;

    public List<SLecture> lectures;
    public List<SLecture> partrolLectures;
}
