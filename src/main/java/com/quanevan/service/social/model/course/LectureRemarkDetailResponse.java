/*
 * Response whose record carries one LectureRemarkContent, null if the payload has none.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

public class LectureRemarkDetailResponse extends BaseResponse {
    public  LectureRemarkContent record;
}
