package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.SUser;

/**
 * The paging ints start at 0, and comment and operatorUser start null, until they are filled.
 */
public class LeaveCommentResponse extends BaseResponse {
    public int startPos;
    public int total;
    public int count;
    public String comment;
    public SUser operatorUser;
}
