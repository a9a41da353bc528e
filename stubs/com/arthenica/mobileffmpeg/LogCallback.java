// Stands for: mobile-ffmpeg (com.arthenica.mobileffmpeg.LogCallback): receives the log of each run.
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
