/*
 * Asks native code to refresh the MIDI device list every time it runs, logging instead of crashing
 * when the native method is not linked.
 */
package com.quanevan.music_lib;

import android.util.Log;

public final class RefreshMidiTask implements Runnable {
    @Override
    public final void run() {
        try {
            MidiRefreshHelper.refreshAllMidiDevice();
        } catch (UnsatisfiedLinkError linkError) {
            Log.e("QuanevanMusicLibPlugin", "refreshAllMidiDevice not linked", linkError);
        }
    }
}
