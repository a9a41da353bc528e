/*
 * Collects the app's IM, live-video, web and logger logs into one zip per run and uploads it,
 * keeping a History record of whether an upload is still owed. startUpload marks the record as
 * needing upload, saves it and queues packageAndUpload on the app executor. packageAndUpload zips
 * each source into its own cache zip, bundles those into a single archive and passes it to
 * LogUploader. The upload callback deletes the zips, shows or logs the outcome and reports to the
 * caller's FinishCallback. resumeUpload reads the saved record back and reruns it while needUpload
 * is set, and a counter shared by concurrent runs decides when the web and logger sources may be
 * deleted.
 */
package com.quanevan.tyty.common.tools;

import utils.FileUtils;
import utils.ToastUtils;

import android.content.Context;

import uploader.LogUploader;

import callback.UploadCallback;

import com.quanevan.common.config.ConfigBase;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.LogZipper;

import upload.FinishCallback;

import java.io.File;
import java.io.IOException;

import y9.DateFormatUtils;
public class UploadLiveLog {

    /**
     * Record of the last requested upload; its fields are written before save() and read after
     * load(), which is how resumeUpload finds what startUpload stored.
     */
    public static class History extends ConfigBase {
        public String lectureId;
        public String endTime;
        public boolean needUpload;
        public int times;
        public String desc;

        public History(Context context) {
            super(context);
        }
    }

    /**
     * Number of runs that have started zipping and whose upload callback has not yet fired;
     * the shared log folders are deleted only when it drops to zero.
     */
    private volatile int pendingCount;

    /**
     * Zero-length array used only as a monitor, so one run's zipping of the shared log folders
     * cannot overlap another run's zipping or the folder deletion in an upload callback.
     */
    private final byte[] lock = new byte[0];

    /**
     * Runs on the executor thread. Each of its three outcomes (upload callback, missing archive,
     * IOException) decrements the counter taken before zipping and reports the result to callback
     * when one is given.
     */
    private void packageAndUpload(String lectureId, Context context, History config, boolean liveLog, String desc, FinishCallback callback) {
        try {
            LogZipper logZipper = new LogZipper();

            // log zip file name.
            String logZipFileName = AppContext.AppFlags.logPath + "log" + lectureId + "_" + DateFormatUtils.timestamp() + ".zip";

            // create instance.
            LogUploader logUploader = new LogUploader();


            // The IM, live-video and web logs come from fixed folders under the app-specific
            // external files directory, and each one is zipped separately.
            String imLogFolderPath = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "log" + File.separator + "tencent" + File.separator + "imsdk";
            String avLogFolderPath = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "log" + File.separator + "liteav";
            String webLogFolderPath = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "Tencent" + File.separator + "tbs_live_log";

            String loggerFolderPath;
            String dateFormat = DateFormatUtils.format("yyyyMMdd", System.currentTimeMillis());
            // With a lecture id on the record, only that lecture's text file in today's folder is
            // taken, e.g. loggerPath/<yyyyMMdd>/L42.txt; without one, the whole folder for the
            // current day is zipped.
            if (config.lectureId != null) {
                loggerFolderPath = AppContext.AppFlags.loggerPath + File.separator + dateFormat + File.separator + config.lectureId + ".txt";
            } else {
                loggerFolderPath = AppContext.AppFlags.loggerPath + File.separator + dateFormat;
            }

            // Intermediate zips go to the cache path, each with its own prefix plus a timestamp,
            // and are removed in the upload callback.
            String imLogZipFileName = AppContext.AppFlags.cachePath + "im_" + DateFormatUtils.timestamp() + ".zip";
            String avLogZipFileName = AppContext.AppFlags.cachePath + "live_" + DateFormatUtils.timestamp() + ".zip";
            String webLogZipFileName = AppContext.AppFlags.cachePath + "twb_" + DateFormatUtils.timestamp() + ".zip";
            String loggerZipFileName = AppContext.AppFlags.cachePath + "logger_" + DateFormatUtils.timestamp() + ".zip";

            // Counted before zipping starts, so a callback from another run finishing meanwhile
            // sees a non-zero count and leaves the folders this run is still reading.
            synchronized (UploadLiveLog.class) {
                pendingCount++;
            }
            synchronized (lock) {
                logZipper.zipFolder(imLogFolderPath, imLogZipFileName);
                logZipper.zipFolder(avLogFolderPath, avLogZipFileName);
                logZipper.zipFolder(webLogFolderPath, webLogZipFileName);
                logZipper.zipFolder(loggerFolderPath, loggerZipFileName);
            }
            // Bundles the four intermediate zips into the single archive named logZipFileName,
            // which is the only file uploaded.
            logZipper.zipFiles(logZipFileName, imLogZipFileName, avLogZipFileName, webLogZipFileName, loggerZipFileName);

            // 是否存在
            File file = new File(logZipFileName);
            // Only an existing archive is uploaded; otherwise the run ends as a failure without
            // calling the uploader.
            if (file.exists()) {
                // put log zip file to file server.
                logUploader.upload(lectureId, logZipFileName, new UploadCallback<String>() {
                    @Override
                    public void onResult(boolean success, String url) {

                        // 移除
                        synchronized (UploadLiveLog.class) {
                            // Temporary zips are deleted whatever the upload result, and the
                            // decrement and zero check share the class lock so two callbacks
                            // cannot both see zero or both miss it.
                            FileUtils.deleteFile(logZipFileName);
                            FileUtils.deleteFile(imLogZipFileName);
                            FileUtils.deleteFile(avLogZipFileName);
                            FileUtils.deleteFile(webLogZipFileName);
                            FileUtils.deleteFile(loggerZipFileName);
                            pendingCount--;
                            // Only the last outstanding run deletes the web and logger sources,
                            // and it takes lock so no zipping is reading them at that moment; the
                            // IM and live-video folders are not deleted here.
                            if (pendingCount == 0) {
                                synchronized (lock) {
                                    FileUtils.deleteFolder(webLogFolderPath);
                                    FileUtils.deleteFolder(loggerFolderPath);
                                }
                            }
                        }

                        // On success, a live-log run writes the SDK app id, IM user id, lecture
                        // id, description and returned URL to the live log, while other runs show
                        // a toast instead.
                        if (success) {
                            History his = new History(context);
                            his.load();
                            // 直接上传log成功后就打印日志
                            if (liveLog) {
                                LSLogUtils.dLiveTag("txlivefilelog", "txAppId: " + AppContext.AppFlags.imConfig.appInfo.SDKAppid +
                                        " txUserId:" + AppContext.AppSession.current.txImUserId + " lectureId: "
                                        + lectureId + "\ndesc: " + desc + "\n日志链接：" + url);
                            } else {
                                ToastUtils.show(context, "上传成功");
                            }

                        }
                        // Called on both success and failure so the caller can update its own
                        // History record.
                        if (callback != null) {
                            callback.onFinish(success);
                        }
                    }
                });
            } else {
                LSLogUtils.dLive("日志压缩文件不存在");
                synchronized (UploadLiveLog.class) {
                    pendingCount--;
                }
                if (callback != null) {
                    callback.onFinish(false);
                }
            }
        } catch (IOException ex) {
            // The counter must still drop here, or later runs would never reach zero and never
            // delete the source folders.
            synchronized (UploadLiveLog.class) {
                pendingCount--;
            }
            LSLogUtils.dLive("日志压缩失败, " + ex.getMessage());
            if (callback != null) {
                callback.onFinish(false);
            }
        }
    }

    /**
     * Resends the saved lecture and description when a previous run never cleared needUpload, for
     * example a failed uploadLecture. The flag is cleared whatever the outcome, so a failed resume
     * is not tried again.
     */
    public void resumeUpload(Context context) {
        History config = new History(context);
        config.load();
        if (!config.needUpload) {
            return;
        }
        startUpload(context, config.lectureId, config.desc, true, new FinishCallback() {
            @Override
            public void onFinish(boolean ok) {
                config.needUpload = false;
                config.save();
            }
        });
    }

    /**
     * Saves lecture and description, then startUpload saves the record again with needUpload true;
     * it goes back to false only on success, leaving a failed upload for resumeUpload.
     */
    public void uploadLecture(Context context, String lectureId, String desc) {
        History config = new History(context);
        config.lectureId = lectureId;
        config.desc = desc;
        config.save();
        startUpload(context, lectureId, desc, true, new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    config.needUpload = false;
                    config.save();
                }
            }
        });
    }

    /**
     * Marks the upload as owed before any work starts, so resumeUpload can find it if the run
     * never finishes. liveLog chooses where progress appears: the live log when true, toasts when
     * false.
     */
    public void startUpload(Context context, String lectureId, String desc, boolean liveLog, FinishCallback callback) {
        History config = new History(context);
        config.lectureId = lectureId;
        config.desc = desc;
        config.needUpload = true;
        config.save();

        if (liveLog) {
            LSLogUtils.dLive("开始上传直播日志");
        } else {
            ToastUtils.show(context, "开始上传");
        }
        // Zipping and uploading run off the calling thread, and context is kept for paths, History
        // and toasts in the callback.
        AppContext.AppFlags.executor.execute(() ->
                packageAndUpload(lectureId, context, config, liveLog, desc, callback));
    }

    /**
     * Holds one shared instance, created when the holder class is initialized; sharing it is what
     * lets pendingCount and lock cover every run.
     */
    public static class SingletonHolder {
        private static UploadLiveLog instance = new UploadLiveLog();

        public static UploadLiveLog getInstance() {
            if (instance == null) {
                instance = new UploadLiveLog();
            }
            return instance;
        }
    }
}
