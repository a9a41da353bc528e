package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

/**
 * Configuration response: an app-use flag plus two integer limits, one on the creation count and
 * one on book opens.
 */
public class ConfigResponse extends BaseResponse {

    /**
     * IOS 审核期间，是否允许使用全项功能。
     */
    public boolean allowUseApp;

    public int maxCreatCount;

    public int maxBookOpenCount;
}
