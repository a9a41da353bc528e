/*
 * Paged response of SAssignmentRecord items, with count and startPos for the current page.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class AssignmentRecordsResponse extends BaseResponse {
    public int count;
    public int startPos;
    public List<SAssignmentRecord> assignmentRecords;

}
