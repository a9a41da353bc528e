/*
 * Runs one screen recording session from an Activity. startRecord opens the system consent screen;
 * the host Activity must pass its onActivityResult calls to onActivityResult here. When consent is
 * granted, ScreenRecorderService is started and bound, and once it connects the consent result
 * becomes a MediaProjection and recording begins into a new mp4 file in the temp folder. Errors
 * and system-side stops reported by the service tear the session down through stopRecord and are
 * then passed on through the two Callback fields. stopRecord returns the last target path.
 */
package com.quanevan.appplugin.lingshiappplugin.screen_record;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;

import com.quanevan.appplugin.lingshiappplugin.common.FolderHelper;

import java.io.File;

/**
 * 屏幕录制
 */
public class ScreenRecorderHelper {
    /**
     * Receives one string: the error callback gets a message built from the exception and its two
     * codes, and the user-stop callback gets the target file path.
     */
    public interface Callback {
        void onResult(String audioFile);
    }

    /** 申请录屏权限进入系统授权页，用于 Activity 回调路由 */
    public static final int REQUEST_MEDIA_PROJECTION = 1213;
    private Callback onErrorCallback;
    private Callback onUserStopCallback;

    private final Activity activity;
    private MediaProjectionManager mediaProjectionManager;
    /**
     * stopRecord never clears this, so after stopping it still holds the last path, and
     * startRecord only logs it if it is set.
     */
    private String targetFile;//录制的文件路径
    /**
     * Set only in onServiceConnected and cleared by stopRecord or a disconnect; every public
     * method null-checks it, so calls made before the service connects do nothing and return false
     * or null-safe results.
     */
    private ScreenRecorderService mScreenRecordService;
    private ServiceConnection mServiceConnection;

    public ScreenRecorderHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The manager is kept in a field because onServiceConnected later hands it to the service to
     * build the projection; if it is null, nothing is launched and no callback fires.
     */
    private void requestMediaProjection() {
        ScreenRecordLog.d("开始申请录屏权限");
        mediaProjectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mediaProjectionManager == null) {
            ScreenRecordLog.fail("MediaProjectionManager 为 null，无法申请录屏权限");
            return;
        }
        Intent intent = mediaProjectionManager.createScreenCaptureIntent();
        activity.startActivityForResult(intent, REQUEST_MEDIA_PROJECTION);
    }

    //是否在录制中
    public boolean isRecording() {
        // Needs both started and recording, so a paused session (started true, recording false)
        // reports false.
        return mScreenRecordService != null && mScreenRecordService.isStarted() && mScreenRecordService.isRecording();
    }

    private void startRecordingMediaRecord() {
        // Named after the current time in milliseconds, so each start gets a new file unless two
        // starts land in the same millisecond.
        targetFile = new File(FolderHelper.tempFolder, System.currentTimeMillis() + ".mp4").getAbsolutePath();
        if (mScreenRecordService != null) {
            ScreenRecordLog.d("生成录制文件 " + targetFile);
            mScreenRecordService.startRecord(targetFile, activity);
        } else {
            ScreenRecordLog.fail("录屏服务未连接，未能创建录制文件，targetFile=" + targetFile);
        }
    }

    private void startScreenRecordService(int resultCode, Intent data) {
        ScreenRecordLog.d("启动录屏服务");
        // Kept in a field so stopRecord can unbind exactly this connection.
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ScreenRecordLog.d("录屏服务已连接");
                ScreenRecorderService.RecordBinder binder = (ScreenRecorderService.RecordBinder) service;
                mScreenRecordService = binder.getRecordService();
                // The callback is registered before the projection is created and recording
                // starts, so failures during startup already reach the error callback.
                mScreenRecordService.setCallback(new ScreenRecorderService.Callback() {
                    @Override
                    public void onErrorListener(Exception e, int errorType, int extra) {
                        e.printStackTrace();
                        String errMsg = "发生错误：e=" + e + ",what=" + errorType + ",extra=" + extra;
                        ScreenRecordLog.fail("录制过程异常 what=" + errorType + " extra=" + extra + " " + ScreenRecordLog.exceptionInfo(e));
                        // Unbinds and stops the service before reporting; the service may already
                        // have run its own stopRecord, which is harmless because it null-checks
                        // every resource.
                        stopRecord();
                        if (onErrorCallback != null) {
                            onErrorCallback.onResult(errMsg);
                        }
                    }

                    @Override
                    public void onUserStopListener() {
                        ScreenRecordLog.fail("系统侧终止了录屏 targetFile=" + targetFile);
                        stopRecord();
                        if (onUserStopCallback != null) {
                            onUserStopCallback.onResult(targetFile);
                        }
                    }
                });
                // Order matters: the projection must exist before startRecordingMediaRecord,
                // because the service's startRecord uses it to create the virtual display.
                // resultCode and data come from the enclosing consent result.
                mScreenRecordService.onGenerateMediaProjection(resultCode, data, mediaProjectionManager);
                startRecordingMediaRecord();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                ScreenRecordLog.fail("录屏服务异常断开");
                // Only drops the reference; no callback fires, and mServiceConnection stays set
                // until stopRecord.
                mScreenRecordService = null;
            }
        };
        // Binding is posted to the main looper, so onServiceConnected and the actual start of
        // recording happen later, after this method has returned.
        ScreenRecorderService.start(activity, mServiceConnection);
    }

    /**
     * Returns true only for this request code with RESULT_OK and non-null data; a denied or
     * cancelled request returns false with no callback, so the caller has to handle that case.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ScreenRecordLog.d("收到权限回调 requestCode=" + requestCode + " resultCode=" + resultCode + " dataIsNull=" + (data == null));
        if (requestCode == REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK && data != null) {
            //录屏权限申请成功，开始录屏
            startScreenRecordService(resultCode, data);
            return true;
        }
        return false;
    }

    /**
     * 暂停录制（API 24+）
     *
     * @return 是否成功暂停
     */
    public boolean pauseRecord() {
        ScreenRecordLog.d("暂停录制");
        if (mScreenRecordService != null) {
            // Returns false only when the service is not connected or the service's pause threw.
            return mScreenRecordService.pauseRecord();
        }
        return false;
    }

    /**
     * 恢复录制（API 24+）
     *
     * @return 是否成功恢复
     */
    public boolean resumeRecord() {
        ScreenRecordLog.d("恢复录制");
        if (mScreenRecordService != null) {
            return mScreenRecordService.resumeRecord();
        }
        return false;
    }

    public void setOnErrorCallback(Callback callback) {
        this.onErrorCallback = callback;
    }

    public void setOnUserStopCallback(Callback callback) {
        this.onUserStopCallback = callback;
    }

    //开始录制
    public void startRecord() {
        if (targetFile != null) {
            ScreenRecordLog.d("开始录制前存在上一轮 targetFile " + ScreenRecordLog.fileInfo(targetFile));
        }
        ScreenRecordLog.d("开始录制");
        requestMediaProjection();
    }

    //停止录制
    public String stopRecord() {
        // Order: stop the recorder, unbind, then stopSelf. The service was also started (not only
        // bound), so unbinding alone would not end it.
        ScreenRecordLog.d("停止录制，服务已连接=" + (mScreenRecordService != null) + " targetFile=" + targetFile);
        if (mScreenRecordService != null) {
            mScreenRecordService.stopRecord();
        }
        if (mServiceConnection != null) {
            activity.unbindService(mServiceConnection);
        }
        // Cleared so that a second stopRecord does not try to unbind a connection that is no
        // longer registered, which Android rejects with an exception.
        mServiceConnection = null;
        if (mScreenRecordService != null) {
            mScreenRecordService.stopSelf();
        }
        mScreenRecordService = null;
        mediaProjectionManager = null;
        // Returns the path even if recording never started; it is null only if no start has ever
        // reached startRecordingMediaRecord.
        return targetFile;
    }
}
