package com.quanevan.tyty.common.tv;

/**
 * Told when a renderer has done a seek.
 */
public interface SeekCallback {
    void onSeekDone();
}
