/*
 * Records one download under the infoCollection topic and "download" source, with the URL, an
 * isGetSize flag only when true, the elapsed time only when positive, and any error as a
 * ThrowableLogItem.
 */
package com.quanevan.common.log.model;

public class DownloadLog extends AliLogBase {


    public DownloadLog(String downloadUrl, boolean isGetSize)
    {
        super(eLogTopic.infoCollection, "download");
        addLog("downloadUrl", downloadUrl);
        if(isGetSize)
            addLog("isGetSize", "true");

    }


    public void setTime(long downloadTime)
    {
        if(downloadTime>0)
        {
            addLog("downloadTime", String.valueOf(downloadTime));
        }
    }

    public void setError(Throwable error, boolean shouldLog)
    {
        addLogItem(new ThrowableLogItem(error));
    }
}
