/*
 * Response with a public SUserLecture list and an SLecture, plus private startPos, count and SUser
 * fields.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.SUser;

import java.util.List;

public class UserLecturesResponse extends BaseResponse {
    private int startPos;
    private int count;
    public List<SUserLecture> userLectures;

    public SLecture lecture;
    private SUser user;



}
