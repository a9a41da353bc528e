/*
 * Snapshots user and device fields from AppContext at construction, and AliLogBase injects them
 * into every record. With no user config, the user fields are null and userName is "stranger".
 * appInfo is read without a null check, so it must be set before any log is built.
 */
package com.quanevan.common.log.model;

import com.quanevan.common.app.UserConfig;
import com.quanevan.common.app.AppContext;
import com.quanevan.tyty.common.app.AppFlags;
import com.quanevan.tyty.common.app.AppInfo;

public class LogItemCommon {
    public final String instId;
    public final String userId;
    public final String mobile;
    public final String userName;
    public final String token;

    public final String deviceType;
    public final String deviceDesc;

    public final String appVersion;
    public final String deviceId;

    public final String instGroup;
    public final String appType;
    public final String uc;


    public LogItemCommon()
    {
        AppFlags appContext = AppContext.instance;
        UserConfig userConfig = appContext.userConfig;
        if(userConfig!= null){
            instId = userConfig.institutionCode;
            userId = userConfig.userId;
            mobile = userConfig.mobile;
            // A user config with no name also reports "stranger".
            userName = userConfig.userName!=null?userConfig.userName: "stranger";
            token = userConfig.token;
        }else{
            instId = null;
            userId = null;
            mobile = null;
            userName = "stranger";
            token = null;
        }

        // A fixed value, so every record built here reports the Android platform.
        deviceType = "android";
        AppInfo appInfo = appContext.appInfo;
        deviceDesc = appInfo.deviceDesc;
        appVersion = appInfo.appVersion;
        deviceId = appInfo.deviceId;
        instGroup = appInfo.instGroup;
        appType = appInfo.appType;
        uc = appInfo.uc;
    }
}
