/*
 * Runnable that asks native code to refresh the MIDI device list only when the shared plugin state
 * has a refresh pending, then clears that flag.
 */
package com.quanevan.music_lib;

import android.util.Log;

import app.midi.MidiPlugin;

public final class MidiPendingRefreshTask implements Runnable {
    public final MidiPlugin pluginState;

    public MidiPendingRefreshTask(MidiPlugin state) {
        this.pluginState = state;
    }

    @Override
    public final void run() {
        if(pluginState.refreshPending ) {
            try {
                MidiRefreshHelper.refreshAllMidiDevice();
            } catch (UnsatisfiedLinkError linkError) {
                Log.e("QuanevanMusicLibPlugin", "refreshAllMidiDevice not linked", linkError);
            }
            // The flag is cleared even when the native method is not linked, so the request is not
            // retried.
            pluginState.refreshPending = false;
        }
    }
}
