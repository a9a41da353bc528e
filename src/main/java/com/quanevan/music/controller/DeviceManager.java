/*
 * Runs one shared MIDI coordinator that registers itself with native code for connection and note
 * events, tracks connected devices and passes each event on to registered listeners.
 * initMidiDevice must come first: it sets callbacks, creates native MIDI state, hooks Android's
 * MidiManager and sends the device-to-client map to native code. Device add and remove events are
 * debounced through a main-looper Handler, so a burst of changes causes a single native refresh.
 */
package com.quanevan.music.controller;

import android.app.Activity;
import android.content.Context;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiDeviceStatus;
import android.media.midi.MidiManager;
import android.os.Handler;
import android.os.Looper;

import com.quanevan.music.api.MusicDeviceAPI;
import com.quanevan.music.listener.MidiCallbackListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DeviceManager implements MidiCallbackListener {
    /**
     * Created eagerly when the class loads; every caller shares this one instance and its state.
     */
    private static DeviceManager m_instance = new DeviceManager();
    private Set<MidiCallbackListener> m_setMidiListener = new HashSet<MidiCallbackListener>();
    private Context m_context;
    private Activity m_activity;
    private Set<Integer> m_setConnectedDeviceId = new HashSet<>();
    /**
     * Holds the caller's map by reference, so bindDevice and unbindDevice also change that map.
     */
    private Map<Integer, Integer> m_mapDeviceToClient;
    private MidiManager m_midiManager;
    private MidiManager.DeviceCallback m_callback;

    public static DeviceManager getInstance() {
        return m_instance;
    }

    public void addListener(MidiCallbackListener listener) {
        m_setMidiListener.add(listener);
    }

    public void removeListener(MidiCallbackListener listener) {
        m_setMidiListener.remove(listener);
    }

    public void initMidiDevice(Context context, Map<Integer, Integer> mapDeviceToClient, String saveName) {
        m_setConnectedDeviceId.clear();

        MusicDeviceAPI.setFuncMidiConnected(this);
        MusicDeviceAPI.setFuncNoteStatus(this);
        MusicDeviceAPI.createMidi();

        m_context = context;
        // The context must be an Activity, or this cast throws ClassCastException; the refresh
        // runnable later calls runOnUiThread on it.
        m_activity = (Activity) m_context;
        m_midiManager = (MidiManager) m_context.getSystemService(Context.MIDI_SERVICE);

        m_callback = new MidiManager.DeviceCallback() {
            @Override
            public void onDeviceAdded(MidiDeviceInfo device) {
                scheduleDelayedRefresh();
            }

            @Override
            public void onDeviceRemoved(MidiDeviceInfo device) {
                scheduleDelayedRefresh();
            }

            @Override
            public void onDeviceStatusChanged(MidiDeviceStatus status) {
            }
        };

        m_midiManager.registerDeviceCallback(m_callback, null);

        // Assigned before initMidiDeviceId, which reads this map to build the native id table.
        m_mapDeviceToClient = mapDeviceToClient;
        initMidiDeviceId(saveName);
    }

    public void releaseMidiDevice() {
        MusicDeviceAPI.setFuncMidiConnected(null);
        MusicDeviceAPI.setFuncNoteStatus(null);
        m_setMidiListener.clear();
        // Dropping pending refreshes here stops the delayed runnable from using m_activity after
        // it is set to null below.
        m_handler.removeCallbacksAndMessages(null);

        m_midiManager.unregisterDeviceCallback(m_callback);
        MusicDeviceAPI.releaseMidi();
        m_context = null;
        m_activity = null;
    }

    @Override
    public void onMidiConnected(int device, int status) {
        // Any nonzero status counts as connected and zero as disconnected; repeated events leave
        // the set unchanged.
        if (status != 0) {
            m_setConnectedDeviceId.add(device);
        } else {
            m_setConnectedDeviceId.remove(device);
        }

        // Listeners must not call addListener or removeListener from inside this callback, because
        // changing the HashSet while iterating over it throws ConcurrentModificationException.
        for (MidiCallbackListener listener : m_setMidiListener) {
            listener.onMidiConnected(device, status);
        }
    }

    @Override
    public void onNoteStatus(
            long currentTime, int deviceId, int noteStatus, int param1, int param2) {
        for (MidiCallbackListener listener : m_setMidiListener) {
            listener.onNoteStatus(currentTime, deviceId, noteStatus, param1, param2);
        }
    }

    private void initMidiDeviceId(String name) {
        MusicDeviceAPI.setDeviceMapperSaveName(name);
        int size = m_mapDeviceToClient.size();
        // Flattens the entries into key and value pairs in the map's iteration order: {3→1, 5→2}
        // becomes [3, 1, 5, 2] with size 2.
        int[] arrayDevice2Client = new int[size * 2];
        int index = 0;
        for (Map.Entry<Integer, Integer> entry : m_mapDeviceToClient.entrySet()) {
            arrayDevice2Client[index * 2] = entry.getKey();
            arrayDevice2Client[index * 2 + 1] = entry.getValue();
            ++index;
        }

        MusicDeviceAPI.initMidiClientId(arrayDevice2Client, size);
    }

    public Integer getDeviceToClient(int deviceId) {
        if (!m_mapDeviceToClient.containsKey(deviceId)) {
            return null;
        }
        return m_mapDeviceToClient.get(deviceId);
    }

    /**
     * Skips devices with no mapped client, so this list can be shorter than
     * getConnectedClientCount, which counts devices.
     */
    public ArrayList<Integer> getConnectedClient() {
        ArrayList<Integer> listId = new ArrayList<>();

        for (Integer deviceId : m_setConnectedDeviceId) {
            Integer clientId = getDeviceToClient(deviceId);
            if (clientId != null) {
                listId.add(clientId);
            }
        }

        return listId;
    }

    public int getConnectedClientCount() {
        return m_setConnectedDeviceId.size();
    }

    public void bindDevice(int client, int deviceId) {
        // put replaces any earlier client for this device, and another device already mapped to
        // the same client keeps its entry.
        m_mapDeviceToClient.put(deviceId, client);
        MusicDeviceAPI.bindDevice(client, deviceId);
    }

    public void unbindDevice(int client) {
        int deviceId = -1;
        // Keeps the last matching device found, so when several devices share the client, only
        // that one entry is removed.
        for (Map.Entry<Integer, Integer> entry : m_mapDeviceToClient.entrySet()) {
            if (entry.getValue() == client) {
                deviceId = entry.getKey();
            }
        }
        if (deviceId != -1) {
            m_mapDeviceToClient.remove(deviceId);
        }

        // The native unbind runs even when no Java entry matched.
        MusicDeviceAPI.unbindDevice(client);
    }

    private Handler m_handler = new Handler(Looper.getMainLooper());
    private boolean m_pendingRefresh = false;
    private static final long REFRESH_DELAY_MS = 800;

    // 延迟刷新的Runnable（延迟800毫秒后执行一次）
    private Runnable m_refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs only while a refresh is flagged, and the flag is cleared after the native
            // refresh on the UI thread.
            if (m_pendingRefresh) {
                m_activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MusicDeviceAPI.refreshAllMidiDevice();
                        m_pendingRefresh = false;
                    }
                });
            }
        }
    };

    // 调度延迟刷新（带防抖）
    private void scheduleDelayedRefresh() {
        // 取消之前未执行的延迟刷新
        m_handler.removeCallbacks(m_refreshRunnable);
        // 标记需要刷新
        if (!m_pendingRefresh) {
            // The flag stays set across repeated calls until the refresh clears it; with calls at
            // 0 ms and 300 ms, the first post is cancelled and one refresh runs at about 1100 ms.
            m_pendingRefresh = true;
        }
        // 重新调度延迟刷新
        m_handler.postDelayed(m_refreshRunnable, REFRESH_DELAY_MS);
    }
}
