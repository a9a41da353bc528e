/*
 * Response body carrying a single help URL alongside the shared BaseResponse fields.
 */
package com.quanevan.service.recommend.model;

import com.quanevan.service.common.BaseResponse;

public class HelpResponse extends BaseResponse {
    public String helpURL;
}
