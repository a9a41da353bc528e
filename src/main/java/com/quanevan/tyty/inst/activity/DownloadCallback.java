/*
 * Handles the result of a roster download started from HomePageLandActivity. A failure is logged
 * and shown as a short toast. A downloaded file is copied on the shared thread pool into the app
 * cache directory, under the name the page supplied, but only after that name is checked to stay
 * inside the cache directory.
 */
package com.quanevan.tyty.inst.activity;

import a5.ToastUtils;

import android.widget.Toast;

import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import java.io.File;
import java.io.IOException;

import a8.DownloadHelper;

import xp.ResourceUtils2;

class DownloadCallback implements DownloadHelper.DownloadCallback {
    DownloadCallback(HomePageLandActivity activity, String name) {
        outer = activity;
        fileName = name;
    }

    final HomePageLandActivity outer;
    final String fileName;

    @Override
    public void onDownloadFailed(Exception e) {
        LSLogUtils.eAli("下载报名名单失败：" + e.toString());
        ToastUtils.makeText(outer, ResourceUtils2.getString(R.string.message_tst_download_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDownloaded(File file) {
        // A null or missing file is ignored silently.
        if(null != file && file.exists()) {
            File dest = new File(AppContext.AppFlags.cacheDir, fileName);
            // A name such as "../x" resolves above the cache directory and is rejected. Loading is
            // hidden here because the download ends without a copy.
            if (!isInside(new File(AppContext.AppFlags.cacheDir, "."), dest)) {
                DownloadHelper.forActivity(outer).hideLoading();
                onDownloadFailed(new IOException("Invalid file name: " + fileName));
                return;
            }
            AppContext.app.threadPool.execute(new FileCopyTask(this, file, dest));
        }
    }

    /**
     * Walks the canonical ancestors of file, starting at its parent. A file equal to base itself,
     * or a canonicalization error, gives false.
     */
    private static boolean isInside(File base, File file) {
        try {
            File root = base.getCanonicalFile();
            for (File f = file.getCanonicalFile().getParentFile(); f != null; f = f.getParentFile()) {
                if (f.equals(root)) {
                    return true;
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }
}
