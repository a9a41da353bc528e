package com.quanevan.tyty.common.customView.Media.txplyer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * Turns a scroll on the player into one of three adjustments, chosen at its first move: a
 * horizontal scroll seeks, a vertical scroll on the left half changes the screen brightness and
 * one on the right half the volume. A seek is only held here (getVideoProgress) until the finger
 * lifts.
 */
public class VideoGestureHelper {

    public interface GestureListener2 {
        void onBrightnessGesture(float brightness);

        void onVolumeGesture(float percentage);

        void onSeekGesture(int percentage);
    }

    private static final int NONE = 0;
    private static final int SEEK = 1;
    private static final int BRIGHTNESS = 2;
    private static final int VOLUME = 3;
    /** The seek bar's range a full-width scroll covers. */
    private static final int SEEK_RANGE = 100;

    private final Context context;
    private final AudioManager audioManager;
    private GestureListener2 listener;
    private int mode = NONE;
    private int width;
    private int downProgress;
    private int videoProgress;
    private boolean videoProgressChanged;
    private float downBrightness;
    private int downVolume;

    public VideoGestureHelper(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setGestureListener(GestureListener2 listener) {
        this.listener = listener;
    }

    /** Starts a new gesture over a view of this width, with the seek bar at this progress. */
    public void reset(int width, int progress) {
        this.width = width;
        this.downProgress = progress;
        this.videoProgress = progress;
        this.videoProgressChanged = false;
        this.mode = NONE;
        Window window = context instanceof Activity ? ((Activity) context).getWindow() : null;
        float brightness = window != null ? window.getAttributes().screenBrightness : -1f;
        downBrightness = brightness < 0 ? 0.5f : brightness;
        downVolume = audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    public void handleScroll(int height, MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
        float dx = move.getX() - down.getX();
        float dy = down.getY() - move.getY();
        if (mode == NONE) {
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                mode = SEEK;
            } else {
                mode = down.getX() < width / 2f ? BRIGHTNESS : VOLUME;
            }
        }
        if (mode == SEEK) {
            if (width <= 0) {
                return;
            }
            videoProgress = Math.max(0, Math.min(SEEK_RANGE, downProgress + (int) (dx / width * SEEK_RANGE)));
            videoProgressChanged = true;
            if (listener != null) listener.onSeekGesture(videoProgress);
        } else if (mode == BRIGHTNESS) {
            if (height <= 0) {
                return;
            }
            float brightness = Math.max(0.01f, Math.min(1f, downBrightness + dy / height));
            if (context instanceof Activity) {
                Window window = ((Activity) context).getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.screenBrightness = brightness;
                window.setAttributes(params);
            }
            if (listener != null) listener.onBrightnessGesture(brightness);
        } else if (mode == VOLUME) {
            if (height <= 0 || audioManager == null) {
                return;
            }
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = Math.max(0, Math.min(max, downVolume + Math.round(dy / height * max)));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            if (listener != null) listener.onVolumeGesture(max > 0 ? volume * 100f / max : 0);
        }
    }

    public boolean isVideoProgressChanged() {
        return videoProgressChanged;
    }

    public int getVideoProgress() {
        return videoProgress;
    }
}
