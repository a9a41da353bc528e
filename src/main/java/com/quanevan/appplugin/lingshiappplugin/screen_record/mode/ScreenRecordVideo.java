package com.quanevan.appplugin.lingshiappplugin.screen_record.mode;

/**
 * The outcome of a screen recording sent to Flutter (as JSON): a ScreenRecordResultConst code and
 * the video file, null when there is none.
 */
public class ScreenRecordVideo {
    public int code;
    public String filePath;
}
