package da;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.quanevan.tyty.common.app.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Future;

import upload.AssignedSharesCallback;

/**
 * Makes the thumbnail of a video: its first frame, saved as a JPEG in the cache, reported (on the
 * main thread) with its path. After release() or cancel() the loader reports nothing more.
 */
public class ResourceLoader {

    private volatile boolean released;
    private Future<?> task;
    private volatile int generation;

    /** Makes the thumbnail of the video at videoPath and tells callback whether it worked and its path. */
    public void load(String videoPath, AssignedSharesCallback<Boolean, String> callback) {
        if (task != null) {
            task.cancel(true);
        }
        released = false;
        final int current = ++generation;
        task = AppContext.app.threadPool.submit(() -> {
            String thumbnail = makeThumbnail(videoPath);
            AppContext.app.mainHandler.post(() -> {
                if (!released && current == generation && callback != null) {
                    callback.onResult(thumbnail != null, thumbnail);
                }
            });
        });
    }

    public void upload(String videoPath, AssignedSharesCallback<Boolean, String> callback) {
        load(videoPath, callback);
    }

    public void createThumbnail(String videoPath, AssignedSharesCallback<Boolean, String> callback) {
        load(videoPath, callback);
    }

    public void process(String videoPath, AssignedSharesCallback<Boolean, String> callback) {
        load(videoPath, callback);
    }

    /**
     * Shows defaultRes in view, then the thumbnail of the video at videoPath once it is made; the
     * callback (may be null) is told as in load.
     */
    public void load(ImageView view, String videoPath, int defaultRes, AssignedSharesCallback<Boolean, String> callback) {
        if (defaultRes != 0) {
            view.setImageResource(defaultRes);
        }
        load(videoPath, (success, thumbnail) -> {
            if (success) {
                view.setImageBitmap(BitmapFactory.decodeFile(thumbnail));
            }
            if (callback != null) {
                callback.onResult(success, thumbnail);
            }
        });
    }

    public void loadVideoFrame(ImageView view, String videoPath, int defaultRes, AssignedSharesCallback<Boolean, String> callback) {
        load(view, videoPath, defaultRes, callback);
    }

    public void loadVideoThumbnail(ImageView view, String videoPath, int defaultRes, AssignedSharesCallback<Boolean, String> callback) {
        load(view, videoPath, defaultRes, callback);
    }

    public void cancel() {
        released = true;
        if (task != null) {
            task.cancel(true);
        }
    }

    public void release() {
        cancel();
    }

    private static String makeThumbnail(String videoPath) {
        if (videoPath == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
                retriever.setDataSource(videoPath, new java.util.HashMap<>());
            } else {
                retriever.setDataSource(videoPath);
            }
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            File dir = new File(AppContext.context.getCacheDir(), "thumbnail");
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
            File file = new File(dir, Integer.toHexString(videoPath.hashCode()) + "_" + videoPath.length() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
