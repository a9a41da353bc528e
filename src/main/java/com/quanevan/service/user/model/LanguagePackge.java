package com.quanevan.service.user.model;

import com.quanevan.common.app.eLan;

public class LanguagePackge {
    public int id;
    public int instId;//机构id
    /**
     * coreVersion is a long and version is an int. Keep each in its own type when comparing.
     */
    public long coreVersion;//内核版本
    public eLan lan;
    public String appType;//app类型
    public ePackageType packageType;//包类型
    public String desc;//描述
    public int version;//语言包版本
    public String date;//日期
    public String packageMD5;
    public String packageUrl;//下载地址
    public int deviceType;//1pad 2mobile
    public String themeColor;//颜色
}
