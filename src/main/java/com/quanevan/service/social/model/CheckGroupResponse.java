/*
 * Response whose boolean data field holds the check result, false by default.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class CheckGroupResponse extends BaseResponse {
    /**
     * data : false
     */

    public boolean data;
}
