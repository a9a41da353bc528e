/*
 * Share response carrying one SShare. The remaining-days limit is held as a string, not a number.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class ShareResponse extends BaseResponse {
    public String days;   //花儿剩余的限制天数
    public SShare share;
}
