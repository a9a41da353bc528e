/*
 * Response carrying a single InstCreateState in data, on top of the BaseResponse fields.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.InstCreateState;

public class InstCreateStateResponse extends BaseResponse {
    public InstCreateState data;
}
