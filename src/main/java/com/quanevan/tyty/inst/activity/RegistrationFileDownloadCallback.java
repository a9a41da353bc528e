/*
 * Receives the outcome of a registration-file download started by HomePageActivity. A downloaded
 * file is copied to fileName inside the download directory by a FileCopyTask on the app thread
 * pool, and that task reports back on the UI thread.
 */
package com.quanevan.tyty.inst.activity;

import a5.ToastUtils;

import a8.DownloadHelper;

import android.widget.Toast;

import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import java.io.File;
import java.io.IOException;

import xp.ResourceUtils2;

class RegistrationFileDownloadCallback implements DownloadHelper.DownloadCallback {
    final HomePageActivity page;
    final String fileName;

    @Override
    public void onDownloaded(File file) {
        // A null or missing file does nothing.
        if (file != null && file.exists()) {
            File targetFile = new File(AppContext.flags.downloadDir, fileName);
            // A fileName such as "../x" resolves outside the directory, so it is rejected with the
            // failure toast before any copy.
            if (!isInsideDir(new File(AppContext.flags.downloadDir, ""), targetFile)) {
                DownloadHelper.forActivity(page).hideLoading();
                LSLogUtils.eAli("报名文件重命名失败");
                ToastUtils.makeText(page, ResourceUtils2.getString(R.string.message_tst_download_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            //耗时任务在子线程中运行
            AppContext.app.threadPool.execute(new FileCopyTask(this, file, targetFile));
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks. The appended separator stops a sibling such as
     * "dl2" from matching "dl".
     */
    private static boolean isInsideDir(File dir, File target) {
        try {
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return target.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onDownloadFailed(Exception e) {
        LSLogUtils.eAli("下载报名名单失败：" + e.toString());
        ToastUtils.makeText(page, ResourceUtils2.getString(R.string.message_tst_download_failed), Toast.LENGTH_SHORT).show();
    }

    RegistrationFileDownloadCallback(HomePageActivity page, String fileName) {
        this.page = page;
        this.fileName = fileName;
    }
}
