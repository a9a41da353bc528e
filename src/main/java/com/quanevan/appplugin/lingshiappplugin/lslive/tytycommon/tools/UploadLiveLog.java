/*
 * Collects the live-session log folders, zips them and uploads the result, keeping a History
 * record whose needUpload flag lets checkLiveLogUpload retry a pending upload. Both public entry
 * points end in the five-argument upLoadLog. That method marks the History as pending, then on
 * Global.var.threadPool zips four sources into temporary archives, bundles them into one archive
 * under cacheRoot and passes it to LSUploadService. The upload callback deletes the temporary
 * archives. When the shared handlingTimes count reaches zero, it also clears the tbs and logger
 * folders, with lock keeping that clearing apart from another upload's zipping.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.storage.LSUploadService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.CsvFormatStrategy;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.ZipDataConfigUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.TimeUtil;

import java.io.File;
import java.io.IOException;

public class UploadLiveLog {
    //正在进行的上传数，全部结束后才删除共享的日志目录
    private volatile int handlingTimes;

    /**
     * Held around the four folder zips and around the folder deletion, so deletion cannot run
     * while another upload is zipping those folders.
     */
    private final byte[] lock = new byte[0];

    /**
     * Loads the History and returns at once unless needUpload is set. The callback clears
     * needUpload whatever the result, so this method does not try a failed retry again.
     */
    public void checkLiveLogUpload(Context context) {
        final History uploadLiveLog = new History(context);
        uploadLiveLog.load();
        if (!uploadLiveLog.needUpload) return;

        upLoadLog(context, uploadLiveLog.lectureId, uploadLiveLog.desc, true, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                uploadLiveLog.needUpload = false;
                uploadLiveLog.save();
            }
        });
    }

    /**
     * Only a successful result clears needUpload, so a failed upload leaves the record pending for
     * checkLiveLogUpload.
     */
    public void upLoadLog(final Context context, final String lectureId, final String desc) {
        final History uploadLiveLog = new History(context);
        uploadLiveLog.lectureId = lectureId;
        uploadLiveLog.desc = desc;
        uploadLiveLog.save();
        upLoadLog(context, lectureId, desc, true, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    uploadLiveLog.needUpload = false;
                    uploadLiveLog.save();
                }
            }
        });
    }

    /**
     * needUpload is saved as true before any work starts. silence swaps both the start and success
     * toasts for log lines. A non-null listener gets onFinish(false) when zipping throws or the
     * archive is missing, otherwise it gets the upload service's result.
     */
    public void upLoadLog(final Context context, final String lectureId, final String desc, final boolean silence, final iAsyncCallListener listener) {
        final History uploadLiveLog = new History(context);
        uploadLiveLog.lectureId = lectureId;
        uploadLiveLog.desc = desc;
        uploadLiveLog.needUpload = true;
        uploadLiveLog.save();

        if (silence) {
            LSLogUtils.dLive("开始上传直播日志");
        } else {
            ToastUtils.toastLong(context, "开始上传");
        }

        Global.var.threadPool.execute(() -> {
            ZipDataConfigUtils zipDataConfigUtils = new ZipDataConfigUtils();
            // e.g. lectureId 123 gives cacheRoot + "log123_" + TimeUtil.getDate() + ".zip".
            final String zipFile = Global.var.cacheRoot + "log" + lectureId + "_" + TimeUtil.getDate() + ".zip";

            LSUploadService uploadService = new LSUploadService();
            //腾讯云日志文件记录
            String imFile = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "log" + File.separator + "tencent" + File.separator + "imsdk";

            //直播信息日志
            String liveFile = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "log" + File.separator + "liteav";

            //tbs 直播日志
            String twbLoveFile = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "Tencent" + File.separator + "tbs_live_log";

            //直播日志
            String logFile;
            String date = CsvFormatStrategy.Builder.getToday("yyyyMMdd");
            // With a lectureId, only that lecture's .txt under today's yyyyMMdd folder is zipped;
            // a null lectureId zips the whole day folder.
            if (uploadLiveLog.lectureId != null) {
                logFile = Global.var.loggerFolder + File.separator + date + File.separator + uploadLiveLog.lectureId + ".txt";
            } else {
                logFile = Global.var.loggerFolder + File.separator + date;
            }

            try {
                // Each source gets its own archive in tempFolder; the upload callback deletes
                // these together with zipFile.
                String imZipFile = Global.var.tempFolder + "im" + "_" + TimeUtil.getDate() + ".zip";
                String liveZipFile = Global.var.tempFolder + "live" + "_" + TimeUtil.getDate() + ".zip";
                String twbZipFile = Global.var.tempFolder + "twb" + "_" + TimeUtil.getDate() + ".zip";
                String loggerZipFile = Global.var.tempFolder + "logger" + "_" + TimeUtil.getDate() + ".zip";

                // Counted before zipping, so a concurrent upload's callback sees this upload as
                // active and skips deleting the shared folders.
                synchronized (UploadLiveLog.class) {
                    handlingTimes++;
                }

                synchronized (lock) {
                    zipDataConfigUtils.zip(imFile, imZipFile);
                    zipDataConfigUtils.zip(liveFile, liveZipFile);
                    zipDataConfigUtils.zip(twbLoveFile, twbZipFile);
                    zipDataConfigUtils.zip(logFile, loggerZipFile);
                }

                zipDataConfigUtils.zip(zipFile, imZipFile, liveZipFile, twbZipFile, loggerZipFile);

                // No upload callback will run on this path, so the count is decremented and the
                // listener notified here.
                if (!new File(zipFile).exists()) {
                    LSLogUtils.dLive("日志压缩文件不存在");
                    synchronized (UploadLiveLog.class) {
                        handlingTimes--;
                    }
                    if (listener != null) {
                        listener.onFinish(false);
                    }
                    return;
                }

                uploadService.uploadLiveLog(lectureId, zipFile, new iLoadingFinishListener<String>() {
                    @Override
                    public void onFinish(boolean success, String logAddress) {
                        // The decrement shares the class lock with the increment, so the zero
                        // check sees a settled count; only an upload finishing at zero clears the
                        // tbs and logger folders.
                        synchronized (UploadLiveLog.class) {
                            CheckUtil.delete(zipFile);
                            CheckUtil.delete(imZipFile);
                            CheckUtil.delete(liveZipFile);
                            CheckUtil.delete(twbZipFile);
                            CheckUtil.delete(loggerZipFile);
                            handlingTimes--;
                            if (handlingTimes == 0) {
                                synchronized (lock) {
                                    FileUtils.delListFile(twbLoveFile);
                                    FileUtils.delListFile(logFile);
                                }
                            }
                        }
                        if (success) {
                            new History(context).load();
                            if (silence) {
                                LSLogUtils.dLiveTag("txlivefilelog", "txAppId: " + Global.var.thirdPartConfig.txLive.SDKAppid
                                        + " txUserId:" + Global.user.profile.txImUserId + " lectureId: " + lectureId + "\ndesc: " + desc + "\n日志链接：" + logAddress);
                            } else {
                                ToastUtils.toastLong(context, "上传成功");
                            }
                        }
                        if(listener != null){
                            listener.onFinish(success);
                        }
                    }
                });
            } catch (Exception e) {
                // Undoes the increment so a failed zip does not hold back folder deletion for
                // later uploads.
                synchronized (UploadLiveLog.class) {
                    handlingTimes--;
                }
                LSLogUtils.dLive("日志压缩失败, " + e.getMessage());

                if(listener != null){
                    listener.onFinish(false);
                }
            }

        });
    }

    /**
     * Upload record read by checkLiveLogUpload; needUpload is saved true before each upload and
     * cleared in the callbacks shown above.
     */
    public static class History extends ConfigBase {
        public String endTime;
        public String desc;
        public String lectureId;

        public boolean needUpload;
        public int times;

        public History(Context context) {
            super(context);
        }
    }


    /**
     * Eagerly created shared instance; uploads coordinate through handlingTimes and lock only when
     * they go through the same UploadLiveLog.
     */
    public static class UploadLogInstance {
        private static UploadLiveLog instance = new UploadLiveLog();

        public static UploadLiveLog getInstance() {
            if (instance == null) {
                instance = new UploadLiveLog();
            }
            return instance;
        }
    }
}
