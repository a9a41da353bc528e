/*
 * Compresses a video file with Media3 Transformer when Flutter asks. doCommand parses the JSON
 * model and places the output in the app's external files folder, or in the cache folder if that
 * is unavailable. It scales the video to a height chosen from its metadata, raises the frame rate
 * to a floor and starts the export. A main-looper handler polls the transformer every 300 ms and
 * pushes progress to the publisher. The listener answers with the output path on completion or an
 * empty string on error, and 1.0 is published first in both cases.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.effect.Presentation;
import androidx.media3.transformer.Composition;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.Effects;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.ProgressHolder;
import androidx.media3.transformer.Transformer;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import com.google.gson.Gson;

@UnstableApi
public class FPMCompressVideoCommand extends FPMCommandBase {
    static final String kMethodName = "FPMCompressVideo";
    /**
     * Floor for the output height in resolvePresentationHeight, so the result is at least 540.
     */
    final int MAX_HORIZONTAL_LENGTH = 540;
    /**
     * Floor raised to 960 when the source is taller than it is wide.
     */
    final int MAX_VERTICAL_LENGTH = 960;
    /**
     * Floor for the output frame rate, so requests below 30 become 30.
     */
    final int MAX_FRAME_RATE = 30;
    /**
     * Subfolder name used under both the external files folder and the cache fallback.
     */
    final String FILE_PATH = "video_compress_native";

    /**
     * Reused by each progress poll and shared by every export this object starts.
     */
    final ProgressHolder progressHolder = new ProgressHolder();
    private final Context context;
    /**
     * May be null, in which case publishProgress does nothing.
     */
    private final CompressProgressPublisher progressPublisher;

    public FPMCompressVideoCommand(Context context, CompressProgressPublisher progressPublisher) {
        super(kMethodName);
        this.context = context;
        this.progressPublisher = progressPublisher;
    }

    /**
     * Returns 0 for null, empty or non-integer metadata, so a missing width fails the portrait
     * test in resolvePresentationHeight.
     */
    private int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception ignored) {
            return 0;
        }
    }

    private void publishProgress(double progress) {
        if (progressPublisher != null) {
            progressPublisher.publishCompressProgress(progress);
        }
    }

    /**
     * Example: a 1080x1920 source with maxLongEdge 720 gives max(540,720)=720 and then
     * max(720,960)=960. A 1920x1080 source with maxLongEdge 0 gives 540. If reading metadata
     * throws, the value from maxLongEdge alone is returned.
     */
    private int resolvePresentationHeight(String inputPath, int maxLongEdge) {
        int targetHeight = Math.max(MAX_HORIZONTAL_LENGTH, maxLongEdge);
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(inputPath);
            final int width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            final int height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // Only a positive width with a larger height counts as portrait.
            if (width > 0 && height > width) {
                targetHeight = Math.max(targetHeight, MAX_VERTICAL_LENGTH);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return targetHeight;
    }

    @Override
    public void doCommand(String jsonstr, IAsyncCallP1Listener<String> resultListener) {
        FPMCompressVideoCommandModel model = new Gson().fromJson(jsonstr, FPMCompressVideoCommandModel.class);
        if (model == null || TextUtils.isEmpty(model.inputPath) || context == null) {//解析失败、inputPath为空或context为空时，直接返回空字符串
            resultListener.onFinish("");
            return;
        }

        String inputPath = model.inputPath;
        // getExternalFilesDir returns null when shared storage is unavailable, and the app cache
        // folder is used instead.
        File outputDir = context.getExternalFilesDir(FILE_PATH);
        if (outputDir == null) {
            outputDir = new File(context.getCacheDir(), FILE_PATH);
        }

        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }

        // 4. 生成输出路径
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        String currentTime = simpleDateFormat.format(new Date());
        // The name joins a timestamp to the second with the input path's hash code, so the same
        // path exported twice within one second gets the same name.
        File outputFile = new File(outputDir, "VID_" + currentTime + "_" + inputPath.hashCode() + ".mp4");
        String destPath = outputFile.getAbsolutePath();

        // 5.编辑媒体项
        MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(new File(inputPath)));
        // Presentation.createForHeight scales to this height and keeps the aspect ratio.
        final int outputHeight = resolvePresentationHeight(inputPath, model.maxLongEdge);
        // There are no audio processors; the scaling is the only video effect.
        Effects effects = new Effects(
                Collections.emptyList(),
                Collections.singletonList(Presentation.createForHeight(outputHeight))
        );
        // Example: a request of 24 gives 30, a request of 60 stays 60, and a missing frameRate
        // parses as 0 and gives 30.
        final int outputFrameRate = Math.max(MAX_FRAME_RATE, model.frameRate);
        EditedMediaItem editedMediaItem = new EditedMediaItem.Builder(mediaItem)
                .setFrameRate(outputFrameRate)
                .setEffects(effects)
                .build();

        // 6. 构建转换器
        Transformer transformer = new Transformer.Builder(context)
                .addListener(new Transformer.Listener() {
                    @Override
                    public void onCompleted(@NonNull Composition composition, @NonNull ExportResult exportResult) {
                        // Progress ends at 1.0 on both outcomes; the reply string tells success
                        // (the path) from failure (empty).
                        publishProgress(1.0);
                        resultListener.onFinish(destPath);
                    }

                    @Override
                    public void onError(@NonNull Composition composition, @NonNull ExportResult exportResult, @NonNull ExportException exportException) {
                        publishProgress(1.0);
                        // The export error itself is not passed on; Flutter only sees an empty
                        // path.
                        resultListener.onFinish("");
                    }
                })
                .build();

        // 7.开始转换
        // 定义一个 Runnable，用于定期检查进度
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable progressChecker = new Runnable() {
            @Override
            public void run() {
                // progressHolder.progress is a percentage from 0 to 100, hence the division by
                // 100.0.
                int progressState = transformer.getProgress(progressHolder);
                if (progressState == Transformer.PROGRESS_STATE_AVAILABLE) {
                    publishProgress(progressHolder.progress / 100.0);
                }
                // 如果进度状态不为 NOT_STARTED，则继续定期检查
                if (progressState != Transformer.PROGRESS_STATE_NOT_STARTED) {
                    // When doCommand runs on the main thread, the first poll runs only after
                    // start, so it sees an active export. Once the export finishes or fails, the
                    // state returns to NOT_STARTED and the loop stops reposting.
                    handler.postDelayed(this, 300);
                }
            }
        };
        handler.post(progressChecker);
        // The transformer writes to destPath, which is the string sent back on completion.
        transformer.start(editedMediaItem, destPath);
    }
}
