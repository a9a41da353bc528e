/*
 * Response with listen, record and read counts, each held as a string rather than an int.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class CheckWorkcellResponse extends BaseResponse {

    /**
     * listenCount : 0
     * recordCount : 139
     * readCount : 0
     */

    public String listenCount;
    public String recordCount;
    public String readCount;
}
