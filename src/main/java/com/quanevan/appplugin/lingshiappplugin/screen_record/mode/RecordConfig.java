package com.quanevan.appplugin.lingshiappplugin.screen_record.mode;

import android.media.MediaRecorder;

/**
 * One recording size (pixels and dpi of the virtual display) and, once it has been applied, the
 * MediaRecorder prepared for it.
 */
public class RecordConfig {
    private final int width;
    private final int height;
    private final int dpi;
    private MediaRecorder mediaRecorder;

    public RecordConfig(int width, int height, int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDpi() {
        return dpi;
    }

    public MediaRecorder getMediaRecorder() {
        return mediaRecorder;
    }

    public void setMediaRecorder(MediaRecorder mediaRecorder) {
        this.mediaRecorder = mediaRecorder;
    }
}
