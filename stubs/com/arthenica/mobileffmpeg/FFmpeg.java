// Stands for: mobile-ffmpeg (com.arthenica.mobileffmpeg.FFmpeg): runs an ffmpeg command. There is no ffmpeg
// on this machine: each run fails, logs an error and leaves that error as the last output.
package com.arthenica.mobileffmpeg;

public class FFmpeg {
    public static final int RETURN_CODE_FAILURE = 1;

    private static long nextExecutionId = 1;

    public static int execute(String[] arguments) {
        long id;
        synchronized (FFmpeg.class) {
            id = nextExecutionId++;
        }
        Config.finished(id, Level.AV_LOG_ERROR, "ffmpeg is not available: " + String.join(" ", arguments));
        return RETURN_CODE_FAILURE;
    }
}
