/*
 * Key and value strings for Ali log tagging, such as the download key paired with md5_check_fail
 * when a checksum check fails.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model;

/**
 * 阿里云log埋点tag
 */
public class AliLogTag {

    /**
     * 单课下载值
     */
    public static String kDownloadTag = "download";


    /**
     * md5校验错误
     */
    public static String kMd5CheckFail = "md5_check_fail";


    /**
     * api接口请求 跟踪标识
     */
    public static String kApi_Time_Tracking = "apiTimeTag";

    public static String kApi_time_3 = "api_time_3";


    public static String kApi_time_6 = "api_time_6";


}
