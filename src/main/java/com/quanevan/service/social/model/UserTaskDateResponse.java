/*
 * Response whose points array holds strings beside the BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class UserTaskDateResponse extends BaseResponse {

    public String[] points;
}
