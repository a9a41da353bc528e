/*
 * Adapts download-engine events for one loading listener. Progress goes to the listener viewed as
 * an iGroupProgressListener. Completion goes out wrapped in a DownloadedItem that holds the path
 * and a new-file flag. A null listener makes every event a no-op.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;

public class DLCallback implements iDLCallbackListener
{
    private iLoadingListener<DownloadedItem> listener;
    private boolean mShareFile = false;

    public DLCallback(iLoadingListener<DownloadedItem> listener)
    {
        this.listener = listener;
    }

    public DLCallback(iLoadingListener<DownloadedItem> listener, boolean shareFile)
    {
        this.listener = listener;
        mShareFile = shareFile;
    }

    @Override
    public void onProgress(String key, long downloadedBytes, long totalBytes)
    {
        if(listener != null)
        {
            ((iGroupProgressListener)listener).onProgress(key, downloadedBytes, totalBytes);
        }
    }

    @Override
    public void onFinish(boolean result, String key, String path, boolean isNewFile)
    {
        if(listener != null)
        {
            // The new-file flag is forced off for shared files: isNewFile true with mShareFile
            // true gives false.
            listener.onFinish(result,new DownloadedItem(path, isNewFile && !mShareFile));
        }
    }
}
