/*
 * BaseResponse subclass carrying a list of teacher SUser records.
 */
package com.quanevan.service.social.model.evaluatecenter;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.SUser;

import java.util.List;

public class TeacherListResponse extends BaseResponse {
    public List<SUser> teachers;
}
