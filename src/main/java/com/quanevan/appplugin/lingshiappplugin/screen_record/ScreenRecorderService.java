/*
 * A foreground service that owns the capture pipeline: a MediaProjection mirrors the screen into a
 * VirtualDisplay whose surface belongs to a MediaRecorder writing the target file. Callers in the
 * same process start and bind it through start, get the instance from RecordBinder, and then must
 * call setCallback, onGenerateMediaProjection, and startRecord in that order. The started and
 * recording flags track state for pause and resume. Encoder errors, startup failures, pause or
 * resume failures, and a system stop of the projection all run stopRecord (except pause and
 * resume) and notify the Callback. stopRecord releases recorder, display, and projection, and can
 * be called repeatedly.
 */
package com.quanevan.appplugin.lingshiappplugin.screen_record;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.screen_record.mode.RecordConfig;

public class ScreenRecorderService extends Service {
    private MediaProjection mediaProjection;
    private MediaProjectionManager mediaProjectionManager;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    /**
     * started stays true from a successful startRecord until stopRecord; recording flips false on
     * pause and true on resume, so a paused session has started true and recording false.
     */
    private boolean started = false;
    private boolean recording = false;
    private Callback callback;
    /**
     * Used only in log messages here; the file itself is passed to RecordConfigUtil.
     */
    private String targetFile;

    public interface Callback {
        void onErrorListener(Exception e, int errorType, int extra);

        void onUserStopListener();
    }

    /**
     * Returns the service object itself, so the cast in the binding client only works when it runs
     * in the same process.
     */
    public class RecordBinder extends Binder {
        //返回本地Service
        public ScreenRecorderService getRecordService() {
            return ScreenRecorderService.this;
        }
    }

    @Override
    public Binder onBind(Intent intent) {
        ScreenRecordLog.d("onBind");
        return new RecordBinder();
    }

    //在主线程启动并绑定服务
    public static void start(Activity activity, ServiceConnection connection) {
        // bindAndStart runs later on the main thread, not inside this call.
        new Handler(activity.getMainLooper()).post(() -> bindAndStart(activity, connection));
    }

    private static void bindAndStart(Activity activity, ServiceConnection connection) {
        Intent mService = new Intent(activity, ScreenRecorderService.class);
        // From Android O, startForegroundService obliges the service to call startForeground soon
        // after, which onStartCommand does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ScreenRecordLog.d("startForegroundService");
            activity.startForegroundService(mService);
        } else {
            ScreenRecordLog.d("startService");
            activity.startService(mService);
        }
        // BIND_AUTO_CREATE creates the service if needed; the connection's onServiceConnected then
        // gets the RecordBinder.
        activity.bindService(mService, connection, BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ScreenRecordLog.d("onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int sdk = Build.VERSION.SDK_INT;
        ScreenRecordLog.d("onStartCommand sdkInt=" + sdk);
        Notification notification = createNotification();
        try {
            if (sdk >= Build.VERSION_CODES.Q) {
                // From Android Q the media projection foreground-service type is passed so the
                // foreground state covers screen capture.
                startForeground(1480, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            } else {
                startForeground(1480, notification);
            }
        } catch (RuntimeException e) {
            // Logged and then rethrown, so a failed promotion to the foreground is not hidden from
            // the system.
            ScreenRecordLog.fail("startForeground 失败 " + ScreenRecordLog.exceptionInfo(e));
            throw e;
        }
        // START_NOT_STICKY keeps the system from recreating the service after it is killed, since
        // a recreated service has no capture consent; onStartCommand never reads the intent.
        return START_NOT_STICKY;
    }

    //创建通知，用于提升进程优先级
    private Notification createNotification() {
        String channelId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannel();
        } else {
            // Channels do not exist before Android O; there the id is only a placeholder that
            // NotificationCompat does not use.
            channelId = "default_channel";
        }
        int icon = Global.var.logoRes;
        ScreenRecordLog.d("createNotification logoRes=" + icon);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setContentTitle("屏幕录制中");
        // logoRes 为 0 时使用系统自带图标
        if (icon == 0) {
            icon = android.R.mipmap.sym_def_app_icon;
        }
        builder.setSmallIcon(icon);
        return builder.build();
    }

    private String createNotificationChannel() {
        String channelId = "recording_channel";
        // IMPORTANCE_LOW keeps the ongoing notification quiet, and creating a channel with an
        // existing id again does not make a duplicate.
        NotificationChannel channel = new NotificationChannel(channelId, "屏幕录制", NotificationManager.IMPORTANCE_LOW);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
        return channelId;
    }

    /**
     * 当前是否处于已调用 start 的状态
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * 当前是否处于录制中
     */
    public boolean isRecording() {
        return recording;
    }

    /**
     * 暂停录制（API 24+）
     *
     * @return 是否成功暂停
     */
    public boolean pauseRecord() {
        ScreenRecordLog.d("pauseRecord");
        try {
            // If the guard fails (not started, already paused, or no recorder), nothing happens
            // and the method still returns true; MediaRecorder.pause needs API 24.
            if (started && recording && mediaRecorder != null) {
                mediaRecorder.pause();
                recording = false;
            }
            return true;
        } catch (Exception e) {
            ScreenRecordLog.fail("暂停录制异常 " + ScreenRecordLog.exceptionInfo(e));
            if (callback != null) {
                // Pause and resume failures are reported with -1 codes; the helper's callback then
                // stops the whole session.
                callback.onErrorListener(e, -1, -1);
            }
            return false;
        }
    }

    /**
     * 恢复录制（API 24+）
     *
     * @return 是否成功恢复
     */
    public boolean resumeRecord() {
        ScreenRecordLog.d("resumeRecord");
        try {
            // Resumes only a session that was started and is currently paused; otherwise it does
            // nothing and returns true.
            if (started && !recording && mediaRecorder != null) {
                mediaRecorder.resume();
                recording = true;
            }
            return true;
        } catch (Exception e) {
            ScreenRecordLog.fail("恢复录制异常 " + ScreenRecordLog.exceptionInfo(e));
            if (callback != null) {
                callback.onErrorListener(e, -1, -1);
            }
            return false;
        }
    }

    /**
     * On failure only a log is written and mediaProjection stays null; startRecord then still
     * starts the recorder but logs that there will be no picture.
     */
    public void onGenerateMediaProjection(int resultCode, Intent data, MediaProjectionManager projectionManager) {
        mediaProjectionManager = projectionManager;
        if (mediaProjectionManager != null) {
            try {
                mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
            } catch (RuntimeException e) {
                ScreenRecordLog.fail("getMediaProjection 抛异常 " + ScreenRecordLog.exceptionInfo(e));
            }
        }
        if (mediaProjection == null) {
            ScreenRecordLog.fail("MediaProjection 创建失败 managerIsNull=" + (mediaProjectionManager == null) + " resultCode=" + resultCode);
        } else {
            ScreenRecordLog.d("MediaProjection 创建成功 resultCode=" + resultCode);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void startRecord(String targetFile, Activity activity) {
        this.targetFile = targetFile;
        ScreenRecordLog.d("startRecord targetFile=" + targetFile);
        // The config supplies a prepared MediaRecorder for the target file plus the width, height,
        // and dpi for the virtual display; a null config means no usable parameters.
        RecordConfig config = RecordConfigUtil.createMediaRecorder(activity, targetFile);
        if (config != null) {
            ScreenRecordLog.d("录制参数 width=" + config.getWidth() + " height=" + config.getHeight() + " dpi=" + config.getDpi());
            mediaRecorder = config.getMediaRecorder();
            if (mediaRecorder != null) {
                // Encoder errors reported by the MediaRecorder tear the session down and are
                // passed on with its own what and extra codes.
                mediaRecorder.setOnErrorListener((mr, what, extra) -> {
                    ScreenRecordLog.fail("MediaRecorder 编码异常 what=" + what + " extra=" + extra + " " + ScreenRecordLog.fileInfo(targetFile));
                    stopRecord();
                    if (callback != null) {
                        callback.onErrorListener(new IllegalStateException("发生错误：" + what + " " + extra), what, extra);
                    }
                });
            }
            try {
                if (mediaProjection != null) {
                    // Registered before the virtual display is created, so a system stop of the
                    // projection reaches onStop below.
                    mediaProjection.registerCallback(mediaProjectionCallback, null);
                    // AUTO_MIRROR copies the screen into the recorder's input surface at the
                    // configured size and dpi; without a recorder the surface is null.
                    virtualDisplay = mediaProjection.createVirtualDisplay("ScreenRecorder",
                            config.getWidth(), config.getHeight(), config.getDpi(),
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                            mediaRecorder != null ? mediaRecorder.getSurface() : null,
                            new VirtualDisplay.Callback() {
                                @Override
                                public void onPaused() {
                                    super.onPaused();
                                    ScreenRecordLog.d("VirtualDisplay onPaused");
                                }

                                @Override
                                public void onResumed() {
                                    super.onResumed();
                                    ScreenRecordLog.d("VirtualDisplay onResumed");
                                }

                                @Override
                                public void onStopped() {
                                    super.onStopped();
                                    ScreenRecordLog.d("VirtualDisplay onStopped");
                                }
                            }, null);
                    if (virtualDisplay == null) {
                        ScreenRecordLog.fail("createVirtualDisplay 返回 null width=" + config.getWidth()
                                + " height=" + config.getHeight() + " dpi=" + config.getDpi());
                    }
                } else {
                    ScreenRecordLog.fail("MediaProjection 为空，无法创建虚拟屏，录制不会有画面");
                }
                if (mediaRecorder != null) {
                    // Started only after the display is wired to its surface, so frames flow from
                    // the start.
                    mediaRecorder.start();
                }
                // Set whenever no exception was thrown, including the case where the projection
                // was null.
                started = true;
                recording = true;
                ScreenRecordLog.d("录制已开始 targetFile=" + targetFile);
            } catch (Exception e) {
                ScreenRecordLog.fail("录制启动异常 " + ScreenRecordLog.exceptionInfo(e)
                        + " width=" + config.getWidth() + " height=" + config.getHeight() + " dpi=" + config.getDpi());
                // Any exception during startup releases whatever was set up before the error is
                // reported with -1 codes.
                stopRecord();
                if (callback != null) {
                    callback.onErrorListener(e, -1, -1);
                }
            }
        } else {
            // Stops first so state is reset, then reports the failure.
            stopRecord();
            ScreenRecordLog.fail("无法创建合适的录制参数，录制未开始 targetFile=" + targetFile);
            if (callback != null) {
                callback.onErrorListener(new IllegalStateException("无法创建合适的录制参数"), -1, -1);
            }
        }
    }


    /**
     * Each resource is null-checked and nulled after release, so repeated calls, such as the
     * service stopping itself and then the helper stopping it again, only log.
     */
    public void stopRecord() {
        ScreenRecordLog.d("stopRecord 开始 " + ScreenRecordLog.fileInfo(targetFile));
        try {
            if (mediaRecorder != null) {
                try {
                    // stop throws, for example when no data was recorded; it is caught so that
                    // reset and release still run.
                    mediaRecorder.stop();
                } catch (Exception e) {
                    ScreenRecordLog.fail("MediaRecorder.stop 抛异常 " + ScreenRecordLog.exceptionInfo(e) + " " + ScreenRecordLog.fileInfo(targetFile));
                }
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            if (mediaProjection != null) {
                // Unregistered before stop, because stopping the projection fires onStop, which
                // would otherwise re-enter stopRecord and report a user stop.
                mediaProjection.unregisterCallback(mediaProjectionCallback);
                mediaProjection.stop();
                mediaProjection = null;
            }
            started = false;
            recording = false;
            mediaProjectionManager = null;
        } catch (Exception e) {
            ScreenRecordLog.fail("stopRecord 释放资源异常 " + ScreenRecordLog.exceptionInfo(e));
            e.printStackTrace();
        }
        ScreenRecordLog.d("stopRecord 结束 " + ScreenRecordLog.fileInfo(targetFile));
    }

    /**
     * onStop fires when the system or the user ends the capture; it releases everything and calls
     * onUserStopListener, which makes the helper unbind and stop the service.
     */
    private final MediaProjection.Callback mediaProjectionCallback = new MediaProjection.Callback() {
        @Override
        public void onCapturedContentResize(int width, int height) {
            super.onCapturedContentResize(width, height);
            ScreenRecordLog.d("onCapturedContentResize(" + width + "," + height + ")");
        }

        @Override
        public void onCapturedContentVisibilityChanged(boolean isVisible) {
            super.onCapturedContentVisibilityChanged(isVisible);
            ScreenRecordLog.d("onCapturedContentVisibilityChanged isVisible=" + isVisible);
        }

        @Override
        public void onStop() {
            super.onStop();
            ScreenRecordLog.fail("MediaProjection onStop，录屏被系统停止 " + ScreenRecordLog.fileInfo(targetFile));
            stopRecord();
            if (callback != null) {
                callback.onUserStopListener();
            }
        }
    };

}
