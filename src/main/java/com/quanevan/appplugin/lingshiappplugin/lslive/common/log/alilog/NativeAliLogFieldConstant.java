/*
 * Field names used as keys in log records. AliLogHelper writes kIndex and MessageLog writes
 * kMessage. The other keys name request, download, app, device and user fields. The fields are
 * public and not final, so any code can reassign them, and every writer and reader sees the
 * change.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.log.alilog;

public class NativeAliLogFieldConstant {

    public static String kLongTimeTracking = "long_time_tracking";

    public static String kMessage = "message";

    public static String kComponent = "component";

    /**
     * Keys describing a request: method, URL and server.
     */
    public static String kMethod = "method";
    public static String kUrl = "url";
    public static String kServerId = "serverId";

    /**
     * Keys describing a download: its source, target, duration, size and local path.
     */
    public static String kDownloadUrl = "downloadUrl";
    public static String kTargetPath = "targetPath";
    public static String kDownloadTime = "downloadTime";
    public static String kFileSize = "fileSize";
    public static String kFilePath = "filePath";

    public static String kInstId = "instId";
    public static String kInstGroup = "instGroup";

    public static String kUseTime = "useTime";
    public static String kTime = "time";
    public static String kSource = "source";
    public static String kTopic = "topic";
    public static String kSubject = "subject";
    public static String kLogClass = "logClass";

    /**
     * Keys describing the app, device and user that send the record.
     */
    public static String kToken = "token";
    public static String kAppVersion = "appVersion";
    public static String kAppVersionInt = "appVersionInt";
    public static String kAppType = "appType";
    public static String kLanguage = "language";
    public static String kDeviceDesc = "deviceDesc";
    public static String kUmChannel = "umChannel";
    public static String kIsAppstore = "isAppstore";
    public static String kRouter = "router";
    public static String kUserId = "userId";
    public static String kUserName = "userName";
    public static String kHost = "host";
    /**
     * Carries the sequence number AliLogHelper adds to every group it builds.
     */
    public static String kIndex = "index";
    public static String kMobile = "mobile";
    public static String kDeviceId = "deviceId";
    public static String kApiLevel = "apiLevel";
    public static String kDeviceType = "deviceType";
    public static String kHttpCode = "httpCode";

    public static String kItemTimes = "itemTimes";

    /**
     * Keys for the request and response contents and timing of an API call.
     */
    public static String kHeader = "header";
    public static String kApiTime = "apiTime";
    public static String kResponse = "response";
    public static String kRequest = "request";

    public static String kIsGetSize = "isGetSize";

    public static String kResponseHeader = "responseHeader";
}
