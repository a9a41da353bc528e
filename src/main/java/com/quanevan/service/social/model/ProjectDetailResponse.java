/*
 * Response holding one SProjectDetail in the field named workcell.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class ProjectDetailResponse extends BaseResponse {

    public SProjectDetail workcell;

}
