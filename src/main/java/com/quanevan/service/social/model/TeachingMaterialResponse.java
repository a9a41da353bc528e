/*
 * Response whose data list holds the root TeachingMaterialFirstSub nodes of the material tree.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class TeachingMaterialResponse extends BaseResponse {
    public List<TeachingMaterialFirstSub> data;
}
