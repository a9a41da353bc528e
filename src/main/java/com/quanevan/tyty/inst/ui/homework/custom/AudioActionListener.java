package com.quanevan.tyty.inst.ui.homework.custom;

/**
 * Hears when an {@link AudioPlayer} starts and stops: the start with the path played, the stop
 * with how it stopped, and the end of play in every case. Each does nothing unless overridden.
 */
public abstract class AudioActionListener {

    public void onPlayStart(String path) {
    }

    public void onPlayStop(ePlayAudioActionType type) {
    }

    public void onPlayEnd() {
    }
}
