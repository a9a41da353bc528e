/*
 * Service response carrying two flower counts after a like or share, both held as strings.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class LikeShareResponse extends ServiceResponse {
    public String userFlower;
    // 获得的汤圆
    public String mediaFlower;
}
