/*
 * Response carrying a list of contest entries in the field lists.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ContestListResponse extends BaseResponse {
    public List<ContestItemBean> lists;
}
