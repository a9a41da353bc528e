/*
 * Handles Flutter method-channel calls that start, pause, resume, cancel, query and stop screen
 * recording. The recording itself is delegated to a lazily created ScreenRecorderHelper.
 * startScreenRecord locks the current orientation and keeps its Result, which is answered only
 * when onActivityResult gets the projection permission outcome. Stopping answers the call at once,
 * then reports the finished file separately through invokeMethod; early ends and errors from the
 * helper callbacks are reported the same way. refreshActivity must be called before anything locks
 * orientation or first creates the helper.
 */
package com.quanevan.appplugin.lingshiappplugin.screen_record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.common.BaseInteraction;
import com.quanevan.appplugin.lingshiappplugin.screen_record.mode.ScreenRecordVideo;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.lang.ref.WeakReference;

import com.google.gson.Gson;

public class RecordScreenInteraction extends BaseInteraction {

    /**
     * Built once from the activity present at first use; a later refreshActivity does not replace
     * it.
     */
    private ScreenRecorderHelper helper;
    /**
     * Result of the latest startScreenRecord call. It is answered from onActivityResult, not from
     * startRecord.
     */
    private io.flutter.plugin.common.MethodChannel.Result startRecordResult;
    private WeakReference<Activity> activity;

    public RecordScreenInteraction(Context context){
        setContext(context);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        ScreenRecordLog.d("call.method=" + call.method);
        // Orientation is locked before starting and unlocked after stopping. cancelRecord and a
        // denied permission in onActivityResult also unlock it.
        if ("startScreenRecord".equals(call.method)){
            lockOrientation();
            startRecord(result);
        }else if ("pauseScreenRecord".equals(call.method)){
            pauseRecord(result);
        }else if ("resumeScreenRecord".equals(call.method)){
            resumeRecord(result);
        }else if ("cancelScreenRecord".equals(call.method)){
            cancelRecord(result);
        }else if ("isRecording".equals(call.method)){
            isRecording(result);
        }else if ("stopScreenRecord".equals(call.method)){
            stopRecord(result);
            unlockOrientation();
        }else {
            result.notImplemented();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 录屏授权请求码
        if (requestCode == ScreenRecorderHelper.REQUEST_MEDIA_PROJECTION) {
            ScreenRecordLog.d("onActivityResult resultCode=" + resultCode + " dataIsNull=" + (data == null));
            boolean isSuccess = getHelper().onActivityResult(requestCode, resultCode, data);
            if (!isSuccess) {
                ScreenRecordLog.fail("录屏授权未通过 resultCode=" + resultCode + " dataIsNull=" + (data == null));
                unlockOrientation();
            }
            if (startRecordResult != null) {
                startRecordResult.success(isSuccess ? ScreenRecordResultConst.kSuccess : ScreenRecordResultConst.kNotPermission);
            }
        }
    }

    @Override
    public String getChannel() {
        ScreenRecordLog.d("getChannel=com.quanevan.plugin.screenrecorder");
        return "com.quanevan.plugin.screenrecorder";
    }

    private void lockOrientation() {
        Configuration configuration = activity.get().getResources().getConfiguration();
        int orientation;
        // Pins the activity to its current portrait or landscape orientation; any non-portrait
        // value is treated as landscape.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        activity.get().setRequestedOrientation(orientation);
    }

    private void unlockOrientation() {
        activity.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    private void pauseRecord(@NonNull io.flutter.plugin.common.MethodChannel.Result result) {
        boolean isSuccess = getHelper().pauseRecord();
        ScreenRecordLog.d("pauseRecord isSuccess=" + isSuccess);
        result.success(isSuccess ? ScreenRecordResultConst.kSuccess : ScreenRecordResultConst.kUnkownError);
    }

    private void resumeRecord(@NonNull io.flutter.plugin.common.MethodChannel.Result result) {
        boolean isRecording = getHelper().isRecording();
        // Resuming while already recording is refused with kInvalidIsRecording, and the helper is
        // not called.
        if (isRecording) {
            result.success(ScreenRecordResultConst.kInvalidIsRecording);
        } else {
            boolean isSuccess = getHelper().resumeRecord();
            ScreenRecordLog.d("resumeRecord isSuccess=" + isSuccess);
            result.success(isSuccess ? ScreenRecordResultConst.kSuccess : ScreenRecordResultConst.kUnkownError);
        }
    }

    private void startRecord(@NonNull io.flutter.plugin.common.MethodChannel.Result result) {
        ScreenRecordLog.d("startScreenRecord 请求开始录制");
        startRecordResult = result;
        // Callbacks are registered before startRecord so an early system stop or error is routed
        // to callResult.
        getHelper().setOnUserStopCallback(this::onUserStop);
        getHelper().setOnErrorCallback(this::onRecordError);
        getHelper().startRecord();
    }

    private void stopRecord(@NonNull io.flutter.plugin.common.MethodChannel.Result result) {
        String stopPath = getHelper().stopRecord();
        ScreenRecordLog.d("stopScreenRecord 停止录制，待校验文件 " + ScreenRecordLog.fileInfo(stopPath));
        // The stop call always returns kSuccess; whether the file is usable is reported afterwards
        // by callResult.
        result.success(ScreenRecordResultConst.kSuccess);
        callResult(stopPath, ScreenRecordResultConst.kSuccess);
    }

    /**
     * 录制过程被系统提前终结时的回调。
     */
    void onUserStop(String stopPath) {
        ScreenRecordLog.fail("录制被系统提前终结 " + ScreenRecordLog.fileInfo(stopPath));
        // A system-ended recording is reported with kEndOfError; the file is kept if it passes
        // callResult's size check.
        callResult(stopPath, ScreenRecordResultConst.kEndOfError);
    }

    /**
     * 录制过程回调异常。
     */
    void onRecordError(String message) {
        ScreenRecordLog.fail("录制过程回调异常 " + message);
        // With a null path, callResult always sends kUnkownError and no file.
        callResult(null, ScreenRecordResultConst.kUnkownError);
    }

    private void cancelRecord(@NonNull io.flutter.plugin.common.MethodChannel.Result result) {
        // Stops the recording and deletes the file without sending a finish event.
        String stopPath = getHelper().stopRecord();
        ScreenRecordLog.d("cancelScreenRecord 取消录制，丢弃文件 " + ScreenRecordLog.fileInfo(stopPath));
        if (stopPath != null) {
            File file = new File(stopPath);
            if (file.exists()) {
                file.delete();
            }
        }
        unlockOrientation();
        result.success(ScreenRecordResultConst.kSuccess);
    }

    private void isRecording(@NonNull io.flutter.plugin.common.MethodChannel.Result result) {
        boolean isRecording = getHelper().isRecording();
        ScreenRecordLog.d("isRecording=" + isRecording);
        result.success(isRecording ? ScreenRecordResultConst.kIsRecording : ScreenRecordResultConst.kIsNotRecording);
    }

    /**
     * A file counts as valid only if it exists and exceeds 100 * 1024 = 102400 bytes. Otherwise it
     * is deleted, the path sent is null, and kSuccess becomes kUnkownError while other codes are
     * kept. Examples: a 50 KB file with kSuccess is reported as -3, and a 2 MB file with
     * kEndOfError is kept and reported as -9. The result goes out as JSON.
     */
    private void callResult(String videoPath, int code){
        boolean isSuccess = false;
        long sizeBytes = 0L;
        if (videoPath != null && new File(videoPath).exists()) {
            sizeBytes = new File(videoPath).length();
            isSuccess = sizeBytes > 100 * 1024;
        }
        if (!isSuccess) {
            if (videoPath != null) {
                new File(videoPath).delete();         // 清理过小或无效的文件
            }
            if (code == ScreenRecordResultConst.kSuccess) {
                code = ScreenRecordResultConst.kUnkownError;
            }
            ScreenRecordLog.fail("录制结果判失败，原始码=" + ScreenRecordResultConst.nameOf(code)
                    + " 文件字节数=" + sizeBytes + " 阈值=" + (100 * 1024)
                    + " 文件=" + ScreenRecordLog.fileInfo(videoPath));
            videoPath = null;
        } else {
            ScreenRecordLog.d("录制结果判成功 " + ScreenRecordLog.fileInfo(videoPath));
        }
        ScreenRecordVideo screenRecordVideo = new ScreenRecordVideo();
        screenRecordVideo.code = code;
        screenRecordVideo.filePath = videoPath;
        ScreenRecordLog.d("回传录制结果 code=" + ScreenRecordResultConst.nameOf(screenRecordVideo.code)
                + "(" + screenRecordVideo.code + ") path=" + videoPath);
        invokeMethod(ScreenRecordResultConst.kScreenRecordFinishMethodName, new Gson().toJson(screenRecordVideo));
    }

    public void refreshActivity(WeakReference<Activity> activity){
        this.activity = activity;
    }

    private ScreenRecorderHelper getHelper() {
        if (helper == null) {
            helper = new ScreenRecorderHelper(activity.get());
        }
        return helper;
    }
}
