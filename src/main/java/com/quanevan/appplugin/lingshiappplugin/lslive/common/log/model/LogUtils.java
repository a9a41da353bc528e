package com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;

/**
 * 下载日志工具
 */
public class LogUtils {


    /**
     * 单课 下载失败的时候，如图片失败
     *
     * @param url        下载链接地址
     * @param startTime  下载开始时间
     * @param isGetSize  是否获取大小
     * @param throwable  异常信息
     * @param errorCode  错误码
     */
    public static void logDownloadFail(final String url, long startTime, boolean isGetSize, Throwable throwable, int errorCode) {


        DownloadLog downloadLog = new DownloadLog(url, isGetSize);

        downloadLog.setError(throwable, isGetSize);

        // A startTime of 0 or less means unknown and skips timing. The elapsed time uses the
        // service clock, so startTime must come from that same clock.
        if (startTime > 0) {
            long useTime = CommonGlobal.sInst.serviceDate.getServiceDateToMillis() - startTime;
            downloadLog.setTime(useTime);
        }

        CommonGlobal.sInst.alilog.logInThread(downloadLog);


    }


    /**
     * 校验MD5 错误时候，记录log日志
     */
    public static void logDownloadWrongMd5(final String url) {

        AliLogBase aliLog = new DownloadLog(url, false);

        // The MD5 failure is marked only by this field: key "download" with value
        // "md5_check_fail".
        aliLog.addLog(AliLogTag.kDownloadTag, AliLogTag.kMd5CheckFail);

        //记录log 日志
        CommonGlobal.sInst.alilog.logInThread(aliLog);
    }


}
