package com.quanevan.common.log.model;

/**
 * Field names and values that mark log entries.
 */
public class AliLogTag {
    /** Set on download logs. */
    public static String kDownloadTag = "download";
    /** The downloaded file's MD5 did not match. */
    public static String kMd5CheckFail = "md5_check_fail";
}
