/*
 * Carries the list of skin colours returned for a user's theme.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.SkinColor;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class SUserThemeColorResponse extends ServiceResponse {
    public List<SkinColor> colors;
}
