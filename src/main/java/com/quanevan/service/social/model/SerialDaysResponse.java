/*
 * Response with a total element count, a days value and a start position, in addition to the
 * BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class SerialDaysResponse extends BaseResponse {
    public int count;   //总的元素个数
    public int days;
    public int startPos;
}
