/*
 * Response carrying a single level value as a string.
 */
package com.quanevan.service.ai.model;

import com.quanevan.service.common.BaseResponse;

public class LevelResponse  extends BaseResponse {
    public String level; //等级
}
