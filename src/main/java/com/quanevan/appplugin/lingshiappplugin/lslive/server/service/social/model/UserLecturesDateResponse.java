/*
 * Service reply holding a count, an array of lecture date strings and the user those dates belong
 * to.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

public class UserLecturesDateResponse extends ServiceResponse {
    public int count;
    public String[] lectureDates;
    public SUser user;
}
