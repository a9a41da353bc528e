package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user;

/**
 * Plain holder for share settings, with public fields and no logic.
 */
public class ShareConfigInfo {
    public String agentId;
    public String companyId;
    public String appSecret;
    public String wxAppSecret;
    public String wxAppId;
    public String schema;
}
