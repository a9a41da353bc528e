/*
 * User session settings saved through ConfigBase under this class's name and loaded in the
 * constructor. login fills the session fields and saves once. logout blanks the id, mobile and
 * token and saves. Whether a session exists is judged only by the token.
 */
package com.quanevan.common.app;

import android.content.Context;
import android.text.TextUtils;

import com.quanevan.common.config.ConfigBase;

public class UserConfig extends ConfigBase {

    public String userId;
    public String mobile;
    public String token; // 用户token
    public String serverIdUser;
    public String institutionCode;
    public String timeZone;
    private String userWaterMark;
    public String userName;
    public boolean hasUserWaterMark;
    public boolean useNewHomepage;

    /**
     * Matches only the exact code "11756"; an unset code gives false.
     */
    public boolean isYYXX() {
        if (institutionCode == null) {
            return false;
        }
        return institutionCode.equals("11756");
    }

    public UserConfig(Context context) {
        super(context);
        load();
    }

    /**
     * This initializer runs right after super(context) and before the constructor's load() call,
     * so load sees true and may replace it.
     */
    public boolean isShowTransText = true;



    /**
     * Matches only the exact code "101"; an unset code gives false.
     */
    public boolean isTestInstition() {
        if (institutionCode == null) {
            return false;
        }
        return institutionCode.equals("101");
    }



    /**
     * serverIdUser, timeZone, hasUserWaterMark and useNewHomepage are left as they were.
     */
    public void login(String userId, String mobile, String userName, String token, String institutionCode, String waterMark) {
        this.userId = userId;
        this.mobile = mobile;
        this.token = token;
        this.userName = userName;
        this.institutionCode = institutionCode;
        this.userWaterMark = waterMark;
        save();
    }

    /**
     * userName, the watermark and serverIdUser are kept. With an empty token, isUserLogined then
     * returns true.
     */
    public void logout(String institutionCode) {
        userId = "";
        mobile = "";
        token = "";
        this.institutionCode = institutionCode;
        save();
    }

    @Override
    protected String Name() {
        return getClass().getName();
    }

    //返回true 表示未登录
    public boolean isUserLogined() {
        // A null token and an empty token both count.
        return TextUtils.isEmpty(token);
    }

    public boolean isSameServer(String serverIdUser) {
        // Gives true only when both ids are non-null and equal; any null on either side gives
        // false.
        if (serverIdUser == null || this.serverIdUser == null || !serverIdUser.equals(this.serverIdUser)) {
            return false;
        }
        return true;
    }

    public String getUserWaterMark() {
        return userWaterMark;
    }
}
