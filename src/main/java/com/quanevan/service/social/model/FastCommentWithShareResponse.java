/*
 * Response carrying one SShareAssignment in the field workcellShare.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class FastCommentWithShareResponse extends BaseResponse {
    public SShareAssignment workcellShare;
}
