/*
 * Response with a list of SIntendLog entries in data and an int count.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class IntendLogResponse extends BaseResponse {
    public int count;
    public List<SIntendLog> data;
}
