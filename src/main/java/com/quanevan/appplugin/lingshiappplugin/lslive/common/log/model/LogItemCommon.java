/*
 * Snapshot of application, device and user identity, read from CommonGlobal when constructed.
 * AliLogBase creates one per record and saves its public fields into the log through ReflectUtils.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.AppConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.UserConfig;

/**
 * 上传阿里云基础日志数据
 */
public class LogItemCommon {


    //1.application info
    public final String deviceDesc;
    public final String deviceType;
    public final String appType;
    public final String appVersion;
    public final String uc;
    public final String instId;
    public final String instGroup;
    public final String deviceId;


    //2. user
    public final String userId;
    public final String mobile;
    public final String userName;
    public final String token;

    public LogItemCommon() {
        CommonGlobal global=CommonGlobal.sInst;
        UserConfig config= global.config;
        // Without a user config, the user fields stay null and the name is stranger.
        if (config!=null) {
            this.instId = config.institutionCode;
            this.userId = config.userId;
            this.mobile = config.mobile;
            String configUserName = config.userName;
            // A config with a null user name also falls back to stranger, so userName is never
            // null.
            this.userName = configUserName != null ? configUserName : "stranger";
            this.token=config.token;
        }
        else{
            this.instId = null;
            this.userId = null;
            this.mobile = null;
            this.userName = "stranger";
            this.token=null;
        }

        this.deviceType = "android";
        // global.app is used with no null check, so it must be set before any record is built.
        AppConfig app=global.app;

        this.deviceDesc = app.deviceDesc;
        this.appVersion = app.TYTY_AppVersion;
        this.deviceId = app.deviceId;
        this.instGroup =app.appInstGroup;
        this.appType = app.appType;
        this.uc = app.umeng_channel;
    }


}
