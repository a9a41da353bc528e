/*
 * Response with a list of SMdse entries and an int total.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class MdseListResponse extends BaseResponse {

    public List<SMdse> mdses;
    public int total;

}
