package com.quanevan.service.social.model;

import com.quanevan.service.common.ResourceUtils;

import java.util.List;

/**
 * Extends ResourceUtils rather than BaseResponse.
 */
public class SharesResponse extends ResourceUtils {
    public List<SShare> shares;
}
