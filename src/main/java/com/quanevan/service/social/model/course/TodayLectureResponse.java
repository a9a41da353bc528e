/*
 * Response with a page of SLecture entries, plus the startPos and count values returned with it.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class TodayLectureResponse extends BaseResponse {
    public int startPos;
    public int count;
    public List<SLecture> lectures;
}
