/*
 * Shortcuts that build a DownloadLog and hand it straight to AppContext's logSender.
 */
package com.quanevan.common.log.model;

import com.quanevan.common.app.AppContext;

public class LogUtils {
    public static void logDownloadWrongMd5(String url)
    {
        AliLogBase aliLog = new DownloadLog(url, false);
        aliLog.addLog(AliLogTag.kDownloadTag, AliLogTag.kMd5CheckFail);
        AppContext.instance.logSender.send(aliLog);
    }

    public static void logDownloadFail(String url, long timeStart, boolean isGetSize, Throwable error, int err)
    {
        DownloadLog aliLog = new DownloadLog(url, isGetSize);
        aliLog.setError(error, isGetSize);
        // Elapsed time is now minus timeStart, e.g. a start of 1000 and a now of 1350 give 350; a
        // timeStart of 0 or less skips it, and setTime also drops results that are not positive.
        if(timeStart>0)
        {
            aliLog.setTime(AppContext.instance.clock.now()-timeStart);
        }
        AppContext.instance.logSender.send(aliLog);

    }

}
