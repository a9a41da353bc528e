/*
 * Response holding a list of SShare entries, in addition to the BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class SharesResponse extends BaseResponse {
    public List<SShare> shares;
}
