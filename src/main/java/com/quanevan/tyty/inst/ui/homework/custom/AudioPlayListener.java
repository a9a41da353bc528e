package com.quanevan.tyty.inst.ui.homework.custom;

/**
 * Hears what an {@link AudioPlayer} does. Each moment is reported under each of its names, so a
 * listener overrides only the ones it needs: the file is ready, playback started, progress, playback
 * stopped (with how it stopped), it played to the end, or it failed.
 */
public interface AudioPlayListener {

    /** The file is prepared; the argument is its path or URL. */
    default void onPrepared(String path) {
    }

    default void onPlayPrepared(String path) {
    }

    default void onPath(String path) {
    }

    default void onPlayItem(String path) {
    }

    /** Playback started. */
    default void onStart() {
    }

    default void onStart(String path) {
    }

    default void onPlay() {
    }

    default void onPlayStart() {
    }

    default void onPlayStarted() {
    }

    /** The played position, as minutes and seconds. */
    default void onProgress(String position) {
    }

    /** Playback stopped: played to the end, paused or stopped. */
    default void onAction(ePlayAudioActionType type) {
    }

    default void onAudioAction(ePlayAudioActionType type) {
    }

    default void onPlayAction(ePlayAudioActionType type) {
    }

    default void onPlayStopped(ePlayAudioActionType type) {
    }

    default void onStateChanged(ePlayAudioActionType type) {
    }

    default void onStop() {
    }

    /** Playback reached the end of the file. */
    default void onFinish() {
    }

    default void onComplete() {
    }

    default void onPlayCompleted() {
    }

    default void onPlayFinished() {
    }

    /** The file could not be played. */
    default void onError() {
    }

    default void onError(String message) {
    }

    default void onPlayError(String message) {
    }
}
