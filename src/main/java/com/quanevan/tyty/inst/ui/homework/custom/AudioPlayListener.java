package com.quanevan.tyty.inst.ui.homework.custom;

/**
 * Hears what an {@link AudioPlayer} does. A listener overrides only the moments it needs: the file
 * is ready, playback started, progress, playback stopped (with how it stopped), it played to the
 * end, or it failed.
 */
public interface AudioPlayListener {

    /** The file is prepared; the argument is its path or URL. */
    default void onPrepared(String path) {
    }

    /** Playback started; the argument is the path or URL played. */
    default void onStart(String path) {
    }

    /** The played position, as minutes and seconds. */
    default void onProgress(String position) {
    }

    /** Playback stopped: played to the end, paused or stopped. */
    default void onPlayAction(ePlayAudioActionType type) {
    }

    /** Playback reached the end of the file. */
    default void onPlayFinished() {
    }

    /** The file could not be played. */
    default void onPlayError(String message) {
    }
}
