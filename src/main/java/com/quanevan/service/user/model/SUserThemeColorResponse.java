/*
 * Response carrying the list of SkinColor entries offered as theme colors.
 */
package com.quanevan.service.user.model;

import com.quanevan.common.app.SkinColor;
import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class SUserThemeColorResponse extends BaseResponse {
    public List<SkinColor> colors;
}
