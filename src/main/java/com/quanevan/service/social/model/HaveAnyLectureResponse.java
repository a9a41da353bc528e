/*
 * Response carrying one boolean: whether any lecture exists.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class HaveAnyLectureResponse  extends BaseResponse {
    public boolean haveAnyLecture;
}
