/*
 * Android service holding a MediaProjection screen recording's recorder, virtual display and
 * projection, and capping how long it runs. onBind reads the requested size and density from the
 * binding intent. onCreate prepares a MediaRecorder and a main-looper Handler whose callback is
 * this service. Message 110 is a one-second tick that checks free storage and counts elapsed
 * seconds, stopping the recording on low space or at the time limit. stopRecording tears
 * everything down, remembers the output file and cancels pending ticks.
 */
package com.quanevan.tyty.common.tools.screenrecorder;

import utils.FileUtils;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenRecordService extends Service implements Handler.Callback {

    /**
     * Recording state; stopRecording sets eFinish.
     */
    public static enum eStatus {
        eUnkown,
        eRecording,
        ePause,
        eFinish,
    };

    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;

    private int videoWidth;
    private int videoHeight;
    private int videoDpi;
    private boolean isRecording;

    private String outputPath;
    private Handler handler;
    private boolean isStopped;

    /**
     * Output paths of finished recordings, each added only once even if stopRecording runs again
     * for the same path.
     */
    private List<String> savedFiles = new ArrayList<String>();
    private String questionFilePath = AppContext.AppFlags.cachePath + "question.mp4";

    private int elapsedSeconds = 0;//已录制的时长

    private eStatus status = eStatus.eUnkown;

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Declares no methods, so a bound client gets nothing callable through it; binding only
     * delivers the size extras.
     */
    public class RecordBinder extends Binder {
    }

    public ScreenRecordService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Width and height are rounded down to even values, e.g. 1281 becomes 1280, since 4:2:0
        // video encoding works on 2x2 pixel blocks; defaults are 1280x720 and density 10 when the
        // extras are absent.
        videoWidth = intent.getIntExtra("width", 1280);
        if (videoWidth % 2 == 1) {
            videoWidth--;
        }
        videoHeight = intent.getIntExtra("height", 720);
        if (videoHeight % 2 == 1) {
            videoHeight--;
        }

        videoDpi = intent.getIntExtra("dpi", 10);

        return new RecordBinder();
    }


    @Override
    public void onCreate() {
        super.onCreate();

        isRecording = false;
        mediaRecorder = new MediaRecorder();

        // Ticks are handled by this service's handleMessage on the main thread.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public void onDestroy() {
        // The null check is needed because stopRecording already releases and clears the recorder.
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to restart the service after its process is killed.
        return Service.START_STICKY;
    }

    /**
     * Returns false when nothing is recording, and true after teardown even if it failed partway.
     * The flags are changed first, so a second call returns false at once. On an exception, each
     * resource still held is released and cleared separately.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean stopRecording() {
        // 录屏已经停止
        if (!isRecording) {
            return false;
        }

        status = eStatus.eFinish;
        isRecording = false;
        isStopped = true;


        try {
            // The recorder is stopped before the display and projection that feed it are released.
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            virtualDisplay.release();
            mediaProjection.stop();
            mediaProjection = null;

            if (!savedFiles.contains(outputPath)) {
                savedFiles.add(outputPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
        }

        // 停止message消息
        handler.removeMessages(110);
        // Cancelling pending ticks and zeroing the count lets the next recording start its time
        // limit from zero.
        elapsedSeconds = 0;

        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean handleMessage(Message msg) {
        // Each tick either stops on low space, or adds a second and posts the next tick 1000 ms
        // later. The tick that moves the count from 179 to 180 takes the second branch, stops the
        // recording and posts nothing further.
        if (msg.what == 110) {

            // 如果剩余存储空间不足4M，强制停止
            long freeSpace = FileUtils.getAvailableSize() / (1024 * 1024);
            // The quotient is floored, so a size of 4,194,303 gives 3 and stops the recording,
            // while 4,194,304 gives 4 and recording continues.
            if (freeSpace < 4) {
                stopRecording();
                elapsedSeconds = 0;
            } else {
                // 每秒+1
                elapsedSeconds ++;

                // (int) 结果自动截断，422.3变为422
                int minutesElapsed = (int) (elapsedSeconds / 60);
                int selectMinute = elapsedSeconds % 60;

                // 最多录3分钟
                if (elapsedSeconds < 3 * 60) {
                    // 1秒之后发送下一条消息
                    handler.sendEmptyMessageDelayed(110, 1000);
                } else if (elapsedSeconds == 3 * 60) {
                    stopRecording();
                    elapsedSeconds = 0;
                }
            }
        }
        // Every message is reported as handled, including ones other than 110.
        return true;
    }
}
