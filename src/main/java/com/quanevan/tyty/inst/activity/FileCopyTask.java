package com.quanevan.tyty.inst.activity;

import a5.FileUtils;
import a5.ToastUtils;

import a8.DownloadHelper;

import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;

import java.io.File;

import w9.ReportDialogHelper;

import xp.ResourceUtils2;

/**
 * Copies the downloaded file off the UI thread, then posts the result back to it, because toasts
 * and dialogs need the UI thread. The registration roster of either home page (portrait or
 * landscape) comes here.
 */
class FileCopyTask implements Runnable {
    final File source;
    final File target;
    final BaseActivity page;
    final String fileName;

    private void showCopyResult(boolean success, String fileName, File targetFile) {
        // Loading is hidden whether the copy succeeded or failed.
        DownloadHelper.forActivity(page).hideLoading();

        if (success) {
            //重命名成功
            ReportDialogHelper.shareFileToPlatform(page, "", fileName, targetFile.getAbsolutePath(), "Wechat");
        } else {
            LSLogUtils.eAli("报名文件重命名失败");
            ToastUtils.makeText(page, ResourceUtils2.getString(R.string.message_tst_download_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void run() {
        // This is a copy, not a move, so the downloaded source file is left in place.
        boolean copySuccess = FileUtils.copy(source.getAbsolutePath(), target.getAbsolutePath(), true);
        page.runOnUiThread(() -> showCopyResult(copySuccess, fileName, target));
    }

    FileCopyTask(RegistrationFileDownloadCallback callback, File source, File target) {
        this(callback.page, callback.fileName, source, target);
    }

    FileCopyTask(DownloadCallback callback, File f, File t) {
        this(callback.outer, callback.fileName, f, t);
    }

    private FileCopyTask(BaseActivity page, String fileName, File source, File target) {
        this.page = page;
        this.fileName = fileName;
        this.source = source;
        this.target = target;
    }

}
