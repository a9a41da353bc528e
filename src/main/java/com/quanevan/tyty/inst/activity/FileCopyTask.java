package com.quanevan.tyty.inst.activity;

import a5.FileUtils;
import a5.ToastUtils;

import a8.DownloadHelper;

import android.widget.Toast;

import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;

import java.io.File;

import w9.ReportDialogHelper;

import xp.ResourceUtils2;

/**
 * Copies the downloaded file off the UI thread, then posts the result back to it, because toasts
 * and dialogs need the UI thread.
 */
class FileCopyTask implements Runnable {
    final File source;
    final File target;
    final RegistrationFileDownloadCallback callback;

    private void showCopyResult(boolean success, String fileName, File targetFile) {
        // Loading is hidden whether the copy succeeded or failed.
        DownloadHelper.forActivity(callback.page.activity).hideLoading();

        if (success) {
            //重命名成功
            ReportDialogHelper.shareFileToPlatform(callback.page.activity, "", fileName, targetFile.getAbsolutePath(), "Wechat");
        } else {
            LSLogUtils.eAli("报名文件重命名失败");
            ToastUtils.makeText(callback.page.activity, ResourceUtils2.getString(R.string.message_tst_download_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void run() {
        // This is a copy, not a move, so the downloaded source file is left in place.
        boolean copySuccess = FileUtils.copyFile(source.getAbsolutePath(), target.getAbsolutePath());
        callback.page.runOnUiThread(() -> showCopyResult(copySuccess, callback.fileName, target));
    }

    FileCopyTask(RegistrationFileDownloadCallback callback, File source, File target) {
        this.callback = callback;
        this.source = source;
        this.target = target;
    }

}
