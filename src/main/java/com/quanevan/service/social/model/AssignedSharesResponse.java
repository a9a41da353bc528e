/*
 * Response pairing a teacher SUser with a list of SShareAssignment entries.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.SUser;

import java.util.List;

public class AssignedSharesResponse extends BaseResponse {
    public SUser teacher;
    public List<SShareAssignment> shares;

}
