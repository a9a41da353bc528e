/*
 * Paged response: listAgc holds SAgc items, with count and startPos for paging.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class AgcesResponse extends BaseResponse {
    public int count;
    public int startPos;
    public List<SAgc> listAgc;
}
