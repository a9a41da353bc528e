package com.quanevan.tyty.common.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a sequence of pictures from the app's assets in an image view: create(context, first
 * frame, frames per second), then into(view, asset paths). The player shows the frames in order
 * from the first, repeats as often as asked, and tells its finish listener when the last round
 * ends. A frame whose picture can't be read is skipped.
 */
public final class FrameAnimation {

    public interface OnFinishListener {
        void onFinish();
    }

    private final Context context;
    private final int firstFrame;
    private final int framesPerSecond;

    private FrameAnimation(Context context, int firstFrame, int framesPerSecond) {
        this.context = context;
        this.firstFrame = firstFrame;
        this.framesPerSecond = framesPerSecond;
    }

    public static FrameAnimation create(Context context, int firstFrame, int framesPerSecond) {
        return new FrameAnimation(context, firstFrame, framesPerSecond);
    }

    public Player into(ImageView view, String[] assetPaths) {
        return new Player(view, assetPaths);
    }

    public final class Player {
        private final ImageView view;
        private final String[] paths;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int repeatCount;
        private int round;
        private int frame;
        private boolean running;
        private OnFinishListener finishListener;

        private final Runnable step = new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                if (frame >= paths.length) {
                    if (round < repeatCount) {
                        round++;
                        frame = firstFrame;
                    } else {
                        running = false;
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                        return;
                    }
                }
                Bitmap bitmap = load(paths[frame++]);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
                handler.postDelayed(this, 1000L / Math.max(1, framesPerSecond));
            }
        };

        private Player(ImageView view, String[] paths) {
            this.view = view;
            this.paths = paths;
        }

        public void setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
        }

        public void setOnFinishListener(OnFinishListener listener) {
            this.finishListener = listener;
        }

        public boolean isRunning() {
            return running;
        }

        public void start() {
            handler.removeCallbacks(step);
            running = true;
            round = 0;
            frame = Math.max(0, Math.min(firstFrame, paths.length));
            handler.post(step);
        }

        public void stop() {
            running = false;
            handler.removeCallbacks(step);
        }

        private Bitmap load(String path) {
            try (InputStream in = context.getAssets().open(path)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
