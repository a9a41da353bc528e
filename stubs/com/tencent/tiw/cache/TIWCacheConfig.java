// Stand-in for the TIW cache SDK's config: the asset paths of the cache rules and the preset resource archive,
// and the account the logs are filed under.
package com.tencent.tiw.cache;

public class TIWCacheConfig {
    public String configPath = "";
    public String resourcePath = "";
    public int sdkAppId;
    public int schoolId;
    public String userId = "";

    public String description() {
        return "sdkAppId=" + sdkAppId + ", schoolId=" + schoolId + ", userId=" + userId
                + ", configPath=" + configPath + ", resourcePath=" + resourcePath;
    }
}
