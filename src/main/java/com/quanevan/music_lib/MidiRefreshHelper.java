package com.quanevan.music_lib;

/**
 * JNI helper to notify native that MIDI device list may have changed.
 */
abstract class MidiRefreshHelper {
    /**
     * Throws UnsatisfiedLinkError when the native side isn't linked, so callers catch it.
     */
    public static native void refreshAllMidiDevice();
}
