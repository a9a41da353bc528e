/*
 * Startup response carrying loginServiceBaseUrl, a list of key/value maps that StartupReader turns
 * into named fields, version and download data, CDN and upload configs, subject, language and
 * several integer flags.
 */
package com.quanevan.service.user.model;

import com.quanevan.common.app.eLan;
import com.quanevan.service.common.BaseResponse;

import java.util.List;
import java.util.Map;

public class StartupResponse extends BaseResponse {

    public String loginServiceBaseUrl;

    public List<Map<String, String>> baseUrls;

    public String appVersion;
    public String androidInsideRealVersion = "";
    public String appVersionDesc;
    public String downloadUrl;                      // 应用下载地址
    public String appVersionOption;                  //app强制版本，如果没有值，按appVersion走
    public String appVersionOptionDesc;   //app版本描述
    public String serverId;
    public List<SDownloadConfig> cdnDownloadUrls;       // 下载路径信息(备份)
    public List<SCdnConfigPair> ossUploadUrls;

    public eSubjectType subject;                   // 当前服务支持的科目类型
    public String timeZone;
    public eLan language;                            // 当前app显示语言
    public boolean useNewHomepage;                  // 是否使用新APP首页
    public int enableGotoSchool;                    // 是否默认进入分校
    public int enableRegister;                      // 是否支持注册
    public String courseTypes;
    public int assessType;
    public int isLiving; //是否有直播中的直播课
    public int liveTaskMaxUserId;
    public SLogConfig logConfig;

    public StartupResponse() {
    }

    @Override
    public boolean isValidResponse() {
        // Valid only with at least one baseUrls entry; a null or empty list fails, and
        // StartupReader's constructor needs a non-null list to iterate.
        return baseUrls != null && baseUrls.size() > 0;
    }


}
