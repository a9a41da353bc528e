package com.quanevan.tyty.inst.activity;

import a5.FileUtils;
import a5.ToastUtils;

import android.widget.Toast;

import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;

import java.io.File;

import a8.LoadingManager;

import w9.ReportDialogHelper;

import xp.ResourceUtils2;

class FileCopyTask implements Runnable {
    FileCopyTask(DownloadCallback callback, File f, File t) {
        this.callback = callback;
        source = f;
        target = t;
    }

    final DownloadCallback callback;

    final File source;
    final File target;

    private void finishCopy(boolean succeed, String name, File file) {
        LoadingManager.with(callback.outer.activity).dismiss();
        if(succeed) {
            ReportDialogHelper.shareFileToPlatform(callback.outer.activity, "", name, file.getAbsolutePath(), "Wechat");
        } else {
            LSLogUtils.eAli("报名文件重命名失败");
            ToastUtils.makeText(callback.outer.activity, ResourceUtils2.getString(R.string.message_tst_download_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void run() {
        boolean succeed = FileUtils.copyFile(source.getAbsolutePath(), target.getAbsolutePath());
        HomePageLandActivity outer = callback.outer;
        String name = callback.fileName;
        outer.runOnUiThread(() -> finishCopy(succeed, name, target));
    }
}
