/*
 * Debounces MIDI device changes for the owning plugin: each add or remove cancels the plugin's
 * queued refresh task and reposts it 800 ms later, so a burst of changes ends in one refresh after
 * 800 ms with no further events. Both also mark the refresh as pending; status changes are
 * ignored.
 */
package app.midi;

import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiDeviceStatus;
import android.media.midi.MidiManager;
import android.os.Handler;

public final class MidiDeviceCallback extends MidiManager.DeviceCallback {

    public final MidiPlugin plugin;

    public MidiDeviceCallback(MidiPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onDeviceAdded(MidiDeviceInfo midiDeviceInfo) {
        this.plugin.handler.removeCallbacks(this.plugin.refreshTask);
        if (!this.plugin.refreshPending) {
            this.plugin.refreshPending = true;
        }
        this.plugin.handler.postDelayed(this.plugin.refreshTask, 800L);
    }

    @Override
    public final void onDeviceRemoved(MidiDeviceInfo midiDeviceInfo) {
        this.plugin.handler.removeCallbacks(this.plugin.refreshTask);
        if (!this.plugin.refreshPending) {
            this.plugin.refreshPending = true;
        }
        this.plugin.handler.postDelayed(this.plugin.refreshTask, 800L);
    }

    @Override
    public final void onDeviceStatusChanged(MidiDeviceStatus midiDeviceStatus) {
    }
}
