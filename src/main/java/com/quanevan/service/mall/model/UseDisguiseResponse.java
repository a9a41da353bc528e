/*
 * Response wrapper returning the Dress object from a use-disguise call.
 */
package com.quanevan.service.mall.model;

import com.quanevan.service.common.BaseResponse;

public class UseDisguiseResponse extends BaseResponse {
    public Dress dress;
}
