/*
 * Base response that adds an array of active codes; NgCodeResponse extends it.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

public class RazResponse extends BaseResponse {

    //课码
    public String[] activeCodes;
}
