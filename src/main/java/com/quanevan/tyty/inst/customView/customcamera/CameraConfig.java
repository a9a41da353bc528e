package com.quanevan.tyty.inst.customView.customcamera;

import android.view.SurfaceView;

/** Which camera CameraHelper opens, the picture format, the preview size it asks for and the view it previews on. */
public class CameraConfig {
    public final int facing;
    public final int format;
    public final int previewWidth;
    public final int previewHeight;
    public final SurfaceView surfaceView;

    private CameraConfig(Builder builder) {
        facing = builder.facing;
        format = builder.format;
        previewWidth = builder.previewWidth;
        previewHeight = builder.previewHeight;
        surfaceView = builder.surfaceView;
    }

    public static class Builder {
        private int facing;
        private int format;
        private int previewWidth;
        private int previewHeight;
        private SurfaceView surfaceView;

        public Builder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        /** The format of the pictures taken (ImageFormat; 256 is JPEG). */
        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        public Builder setPreviewSize(int width, int height) {
            this.previewWidth = width;
            this.previewHeight = height;
            return this;
        }

        public Builder setSurfaceView(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
            return this;
        }

        public CameraConfig build() {
            return new CameraConfig(this);
        }
    }
}
