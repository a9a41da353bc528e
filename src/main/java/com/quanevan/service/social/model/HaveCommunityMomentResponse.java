/*
 * Response carrying one boolean: whether a community moment exists.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class HaveCommunityMomentResponse extends BaseResponse {
    public boolean haveCommunityMoment;
}
