/*
 * Response body with an integer flower count and an evaluation text.
 */
package com.quanevan.service.recommend.model;

import com.quanevan.service.common.BaseResponse;

public class SingleEvaluateResponse extends BaseResponse {
    public int flower;
    public String evaluateText;
}
