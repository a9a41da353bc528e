/*
 * Copies a downloaded file to a second location before reporting completion. On success the file
 * at the engine's path is copied to copyTo, and the listener then gets copyTo as the target path.
 * Sharing is always off here, so the new-file flag passes through unchanged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class DLCopyCallback extends DLCallback
{
    private String copyTo;

    public DLCopyCallback(String copyTo, iLoadingListener<DownloadedItem> listener)
    {
        super(listener, false);
        this.copyTo = copyTo;
    }

    @Override
    public void onProgress(String key, long downloadedBytes, long totalBytes)
    {
        super.onProgress(key, downloadedBytes, totalBytes);
    }

    @Override
    public void onFinish(boolean result, String key, String path, boolean isNewFile)
    {
        // A failed download skips the copy but still reports copyTo as the path.
        if (result)
        {
            File srcFile = new File(path);
            File dstFile = new File(copyTo);
            try
            {
                // A failed copy is printed; the listener then gets a failed result and
                // copyTo.
                FileUtils.copyFile(srcFile, dstFile);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                result = false;
            }
        }
        super.onFinish(result, key, copyTo, isNewFile);
    }
}
