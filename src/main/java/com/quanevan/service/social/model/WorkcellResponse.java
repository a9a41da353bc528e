/*
 * Response that adds a single SWorkcell to what BaseResponse carries.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class WorkcellResponse extends BaseResponse {

    public SWorkcell workcell;
}
