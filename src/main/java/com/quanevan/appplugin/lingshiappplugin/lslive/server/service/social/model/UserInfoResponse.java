/*
 * Service reply carrying a user, that user's institution, an added institution and a location.
 * isNotFound reads the inherited result code.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SInstitution;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SLocation;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

public class UserInfoResponse extends ServiceResponse {
    public SInstitution addInst;
    public SInstitution institution;
    public SUser user;
    public SLocation location;

    public boolean isNotFound(){
        // True only for result code -3100. Any other code, success included, gives false.
        return code == -3100;
    }
}
