/*
 * Response wrapping a list of SSchoolCount entries in its data field.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class SchoolCountResponse extends BaseResponse {
    public List<SSchoolCount> data;
}
