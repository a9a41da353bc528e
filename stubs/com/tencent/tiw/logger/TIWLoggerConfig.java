// Stand-in for the TIW logger's config: the SDK version, log folder and account the entries are filed under.
package com.tencent.tiw.logger;

public class TIWLoggerConfig {
    public String nativeSdkVersion;
    public String fileDir;
    public int sdkAppId;
    public int enterId;
    public String userId;
    public String business;
}
