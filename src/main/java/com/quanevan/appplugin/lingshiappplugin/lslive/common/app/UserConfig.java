/*
 * Persisted login session of the current user, loaded in the constructor and stored under a fixed
 * name. login fills the identity fields and saves. logout blanks userId, mobile and token, sets
 * the institution code and saves, leaving userName and the watermark as they were. Login state is
 * judged only by a non-empty token.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.app;

import android.content.Context;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigBase;

public class UserConfig extends ConfigBase {

    public String userId;
    public String mobile;
    public String token;
    public String userName;
    public String institutionCode;
    public String serverIdUser;
    private String userWaterMark;
    public String timeZone;
    public boolean hasUserWaterMark;
    public boolean useNewHomepage;
    public boolean isShowTransText = true;

    public String getUserWaterMark() {
        return userWaterMark;
    }

    public boolean isSameServer(String server_id) {
        // False if either id is null, so two null ids never match.
        return (server_id != null && serverIdUser != null && server_id.equals(serverIdUser));
    }

    @Override
    public String Name() {
        return "com.quanevan.common.app.UserConfig";
    }

    public UserConfig(Context context) {
        super(context);
        load();
    }

    public boolean isTestInstition() {
        // A null code returns false; isYYXX below uses the same null check against its own fixed
        // code.
        if (institutionCode == null)
            return false;
        return institutionCode.equals("101");
    }

    public boolean isYYXX(){
        return institutionCode != null && institutionCode.equals("11756");
    }

    public boolean isUserLogined() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * Calls save() only after all six fields are set, so the stored session is written as a whole.
     */
    public void login(String userId, String mobile, String userName, String token, String institutionCode, String userWaterMark) {
        this.userId = userId;
        this.mobile = mobile;
        this.token = token;
        this.userName = userName;
        this.institutionCode = institutionCode;
        this.userWaterMark = userWaterMark;
        save();
    }

    public void logout(String institutionCode) {
        userId = "";
        mobile = "";
        token = "";
        // The institution code is replaced by the argument rather than blanked.
        this.institutionCode = institutionCode;
        save();
    }
}
