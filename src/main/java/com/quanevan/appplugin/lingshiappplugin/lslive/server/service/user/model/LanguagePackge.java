/*
 * One language package entry: the language, the package kind, a download URL, an integer pack
 * version alongside a long core version, the target institution and device type, and an MD5
 * checksum of the pack.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;

public class LanguagePackge {
    public long   coreVersion;
    public eLan   lan;
    public ePackageType packageType;    // none,web,cndapp,singleapp
    public String packageUrl;     // url
    public int    version;        // 语言包版本
    public String date;           // 发布时间
    public String desc;           // 描述
    public int    instId;         // 机构信息
    public int    deviceType;     // ios:1, android:2
    public String packageMD5;     // MD5
    public int    id;             // 数据库id
    public String themeColor;     // 主题色
    public String appType;        // appType
}
