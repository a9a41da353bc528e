/*
 * Response that adds a list of SPrize entries to BaseResponse.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class PrizeListResponse extends BaseResponse {

    public List<SPrize> prizes;

}
