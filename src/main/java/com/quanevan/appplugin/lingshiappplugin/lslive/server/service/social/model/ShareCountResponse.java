/*
 * Service response with media and user flower counts. Its two checks compare the inherited code
 * with the fixed values -6000 and -6003.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class ShareCountResponse extends ServiceResponse {

    public int mediaFlower;
    public int userFlower;

    public boolean alreadyGiveFlower() {
        return code == -6000;
    }

    public boolean isExceedDayLimit() {
        return code == -6003;
    }

}
