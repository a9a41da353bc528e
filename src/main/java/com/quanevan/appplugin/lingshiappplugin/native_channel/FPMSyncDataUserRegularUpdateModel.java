/*
 * Gson target for the user sync. Gson uses the no-argument constructor, so keys that are absent
 * keep the field initializers: empty strings for the text fields and ch for lan. The response
 * objects, server, the token and register types and the three theme folders stay null when absent.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.GetInstitutionResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.MyProfileResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SServer;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.StartupResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eRegisterType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eTokenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.ShareConfigInfo;

class FPMSyncDataUserRegularUpdateModel {
    static final String kModelName = "FPMSyncDataUserRegularUpdate"; // Model:用户信息(包括服务器信息等)都在这里同步
    StartupResponse startupResponse;
    String appType = "";
    String channel = "";
    String appVersion = "";
    /**
     * The command parses this as an integer only when it is non-empty.
     */
    String coreversion = "";
    /**
     * The command maps cht to ch with the complex font turned on.
     */
    eLan lan = eLan.ch;
    String token = "";
    SServer server;
    eTokenType tokenType;
    String deviceGuid = "";
    eRegisterType registerType;
    MyProfileResponse myProfileResponse;
    GetInstitutionResponse institutionResponse;
    String commonDir;
    String langDir;
    String textDir;
    ShareConfigInfo shareConfigInfo;

    public FPMSyncDataUserRegularUpdateModel() {}
}
