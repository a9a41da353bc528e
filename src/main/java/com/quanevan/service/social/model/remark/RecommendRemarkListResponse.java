/*
 * Response listing remark categories. remarkCategorys is a public field and is null until
 * assigned.
 */
package com.quanevan.service.social.model.remark;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class RecommendRemarkListResponse extends BaseResponse {
    public List<SRecommendRemark> remarkCategorys;
}
