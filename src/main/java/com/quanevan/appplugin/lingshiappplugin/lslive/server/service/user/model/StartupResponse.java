/*
 * Holds the server's startup answer: the base URL list that StartupReader maps onto named fields,
 * version and version-option text, feature switches, CDN and upload settings, language, time zone,
 * server id and log config. It is valid whenever baseUrls has at least one entry.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;
import java.util.Map;

public class StartupResponse extends ServiceResponse {
    public String loginServiceBaseUrl;

    /**
     * Each map is read by StartupReader through its "key" and "value" entries.
     */
    public List<Map<String, String>> baseUrls;

    public String appVersion;
    public String appVersionDesc;

    public String appVersionOption;
    public String appVersionOptionDesc;

    public String androidInsideRealVersion = "";

    public int isLiving;
    public String courseTypes;
    public eSubjectType subject;
    public List<SCdnConfigPair> ossUploadUrls;
    public List<SDownloadConfig> cdnDownloadUrls;

    public int liveTaskMaxUserId;

    public eLan language;

    public int enableRegister;
    public int enableGotoSchool;
    public int assessType;

    public boolean useNewHomepage;

    public String downloadUrl;

    public String timeZone;

    public String serverId;

    public SLogConfig logConfig;
    @Override
    public boolean isValidResponse() {
        // Only baseUrls decides validity; the other fields may be missing and the response still
        // passes.
        return this.baseUrls != null && this.baseUrls.size() > 0;
    }
}
