/*
 * Response carrying the teachers as an ArrayList of SUserTeacher from the user model package.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.SUserTeacher;

import java.util.ArrayList;

public class TeacherListResponse extends BaseResponse {
    public ArrayList<SUserTeacher> teachers;
}
