/*
 * Captures screens and uploads the images. doScreenshot stores the room and user IDs in static
 * fields and asks the system for screen-capture permission, and captureScreen draws the window
 * into a bitmap. uploadBitmapToAli writes a bitmap to a PNG in the external cache and queues its
 * upload, and logUploadResult logs the outcome with the stored IDs and shows a toast. The static
 * IDs hold whatever the latest doScreenshot set; -1 and null mean none has been set yet.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.projection.MediaProjectionManager;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thread.LSScheduledPool;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.LoadFinishDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.screenrecorder.ScreenshotService;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ScreenshotUtils {
    /**
     * Read by logUploadResult, which logs it next to the picture URL.
     */
    public static int mRoomId = -1;
    public static String mTxImUserId;

    /**
     * 调起阿里上传功能
     */
    public static void uploadPictureToServer(Context context, String picPath) {
        // The upload result goes to a LoadFinishDispatcher created with the context and code 1.
        DCPService.sUploadService.uploadImage(picPath, null, new LoadFinishDispatcher(context, 1));
    }

    public static void logUploadResult(Context context, String s, boolean isSuccess) {
        if (isSuccess) {
            LSLogUtils.dLiveTag("LS_SEEK_HELP SUCCESS", "RoomId: " + mRoomId + ", txImUserId: " + mTxImUserId + ", picUrl: " + s);
        } else {
            LSLogUtils.dLiveTag("LS_SEEK_HELP ERROR", "RoomId: " + mRoomId + ", txImUserId: " + mTxImUserId + ", picUrl: " + s);
        }

        // The same toast string is shown whether isSuccess is true or false; only the log tag
        // differs.
        ToastUtils.toastShort(context, LiveSkinResourceUtils.getString(AppResources.string.message_tst_commit_success));
    }

    /**
     * 截屏
     */
    public static Bitmap captureScreen(Activity activity) {
        activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        // Sized to the decor view's current size; before layout that is 0, and Bitmap.createBitmap
        // rejects a zero width or height with IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(activity.getWindow().getDecorView()
                .getWidth(), activity.getWindow().getDecorView().getHeight(),
                Bitmap.Config.ARGB_8888);
        // Drawing onto a Canvas backed by the bitmap renders the decor view and all its children
        // into it.
        activity.getWindow().getDecorView().draw(new Canvas(bmp));
        return bmp;
    }

    public static void doScreenshot(Activity context, int roomId, String txImUserId) {
        ScreenshotUtils.mRoomId = roomId;
        ScreenshotUtils.mTxImUserId = txImUserId;
        MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent intent = manager.createScreenCaptureIntent();
        // The calling activity receives the capture permission result in onActivityResult with
        // REQUEST_CODE_SCREENSHOT, so its handler must check that same value.
        context.startActivityForResult(intent, ScreenshotService.REQUEST_CODE_SCREENSHOT);
    }

    public static void uploadBitmapToAli(Context context, Bitmap bitmap) {
        if (bitmap != null) {
            File externalCacheDirectory = FileUtils.getExternalCacheDirectory(context, "LS_LOG_PIC");
            // Files go to the LS_LOG_PIC cache folder, named by the current time in milliseconds
            // plus .png.
            String picPath = externalCacheDirectory.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".png";
            FileUtils.saveFile(bitmap, picPath, 100);
            // The upload is scheduled on LSScheduledPool 500 ms later; a null bitmap skips both
            // saving and uploading.
            LSScheduledPool.schedule(() -> uploadPictureToServer(context, picPath), 500, TimeUnit.MILLISECONDS);
        }
    }
}
