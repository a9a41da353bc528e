/*
 * Downloads an app update in a background service from a URL, target path and version passed as
 * intent extras. onStartCommand checks a shared running flag in AppContext settings; when it is
 * clear, it builds the request and holder, prepares the holder, shows a network-dependent toast
 * and calls startDownload, which sets the flag and hands both to BookUtils. As the
 * BoardPageManager, the service is asked to retry or to reset its retry count.
 */
package com.quanevan.tyty.common.update;

import utils.AppVersion;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.hyphenate.util.NetUtils;
import com.quanevan.common.app.AppContext;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;

import logging.LogUtils;

import java.io.File;

import downloader.AccountService;
import downloader.BoardPageManager;
import downloader.BookUtils;
import downloader.BooksItemHolder;

import resources.ResourceUtils2;

public class UpdateAppService extends Service implements BoardPageManager {

    public static String logTag = "UpdateAppService";

    /**
     * Extra keys the starter puts on the Intent; each value read is kept in the paired field.
     */
    public static String fileUrlKey = "file_url_key";
    private String fileUrl;

    public static String targetKey = "target_key";
    private String targetPath;

    public static String versionKey = "version_key";
    private String version;

    BooksItemHolder downloader;
    AccountService downloadRequest;

    BookUtils manager;

    /**
     * Retries since the last start or reset; resumeDownload restarts only while this is below 3.
     */
    int retryCount = 0;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @SuppressLint("ForegroundServiceType")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base result returned below is sticky on current targets, so a system restart can
        // deliver a null intent, which does nothing here.
        if (intent != null) {
            fileUrl = intent.getStringExtra(fileUrlKey);
            targetPath = intent.getStringExtra(targetKey);
            version = intent.getStringExtra(versionKey);

            // The request is rebuilt from these extras whenever no download is running.
            if (!AppContext.instance.settings.isRunningDownloadApp()) {
                downloadRequest = new AccountService(this.fileUrl, new File(targetPath), new AppVersion(version));
            }

            //判断是否开始了任务
            if (!AppContext.instance.settings.isRunningDownloadApp()) {
                manager = new BookUtils();
                // This service fills both trailing arguments, as the Service and as the
                // BoardPageManager implementation.
                downloader = new BooksItemHolder(downloadRequest, this, this);

                downloader.prepare();

                LogUtils.log(logTag, "执行下载");
                if (NetUtils.hasNetwork(this)) {
                    showToastOnMainThread(ResourceUtils2.getString(R.string.description_zzxzz));
                } else {
                    showToastOnMainThread(ResourceUtils2.getString(R.string.description_wlyc));
                }
                // A fresh start, so earlier retries no longer count against the limit.
                retryCount = 0;
                startDownload();
            } else {
                // A download is already flagged as running, so the existing request and holder are
                // left as they are.
                showToastOnMainThread(ResourceUtils2.getString(R.string.description_yjzgxyy_qwcfcz));
            }

        }

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log(logTag, "服务停止");
    }


    @Override
    public void resumeDownload() {
        // The count is checked before it grows: calls made with 0, 1 and 2 each restart the same
        // request and log retries 1, 2 and 3; the next call, with 3, only logs and records the
        // failure.
        if (retryCount < 3) {
            startDownload();
            retryCount++;
            LogUtils.log(logTag, "下载异常后，重新执行下载,重试次数" + retryCount);
            AppConfig.app.logRecorder.record("updateAppLog", "下载重试" + retryCount);
        } else {
            LogUtils.log(logTag, "下载异常后，重新执行下载,超过" + retryCount + "次重复");
            AppConfig.app.logRecorder.record("updateAppLog", "下载失败 重试次数" + retryCount);
        }
    }


    private void startDownload() {
        AppConfig.app.logRecorder.record("updateAppLog", "开始下载" + fileUrl);
        // Set before starting, so a start command that arrives meanwhile takes the already-running
        // branch.
        AppContext.instance.settings.setRunningDownloadApp(true);
        manager.start(downloadRequest, downloader);
    }

    /**
     * A plain system toast on the application context: a service has no screen of its own, and
     * the app's toast helper draws on the top screen.
     */
    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void showToastOnMainThread(final String message) {
        // Posting through the main handler keeps toast creation on that handler's thread,
        // whichever thread calls this.
        AppConfig.global.mainHandler.post(() -> showToast(message));
    }

    @Override
    public void resetRetryCount() {
        retryCount = 0;
    }
}
