/*
 * Response to a lecture remark submission, adding a string-to-string map called evaluateUser to
 * the base response.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.Map;

/**
 * 课程备注 管理返回
 */

public class SLectureRemarkSubmitResponse extends BaseResponse {


    public Map<String, String> evaluateUser;
}
