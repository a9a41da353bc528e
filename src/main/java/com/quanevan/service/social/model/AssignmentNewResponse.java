/*
 * Response body with a list of SAssignment entries in assignments.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class AssignmentNewResponse extends BaseResponse {
    public List<SAssignment> assignments;
}
