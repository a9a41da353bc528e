/*
 * Response carrying one boolean: whether any lecture exists by group.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class HaveAnyLectureByGroupResponse extends BaseResponse {
    public boolean haveAnyLectureByGroup;
}
