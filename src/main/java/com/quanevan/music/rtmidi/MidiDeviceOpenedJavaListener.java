/*
 * Opens the ports of an Android MIDI device once MidiManager reports that the device is open, and
 * hands those ports to native code keyed by nativeId. create keeps at most one listener for each
 * pair of nativeId and direction in a static map. On later calls it reuses that listener and
 * points it at the new port number. A sending listener opens an input port on the device. A
 * receiving listener opens output port 0 and connects an RtMidiReceiver that forwards incoming
 * bytes.
 */
package com.quanevan.music.rtmidi;

import android.media.midi.MidiDevice;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiManager;
import android.media.midi.MidiOutputPort;

import java.util.HashMap;
import java.util.Map;

// MIDI 监听器回调
public class MidiDeviceOpenedJavaListener implements MidiManager.OnDeviceOpenedListener
{

    /**
     * This value is passed back to native code with every opened port, and it is also the outer
     * key of _mapListener.
     */
    private long nativeId;
    private int portNumber;
    /**
     * Created on first use. The inner key is isOutput, so each nativeId maps to at most two
     * listeners.
     */
    private static Map<Long, Map<Boolean, MidiDeviceOpenedJavaListener>> _mapListener = null;
    /**
     * Set only on the receiving path, and kept so that refreshPort can disconnect the receiver.
     */
    private MidiOutputPort outputPort = null; // 输出端口
    private RtMidiReceiver receiver = null; // Midi 接收器
    /**
     * true means this listener sends data to the device; false means it receives data from it.
     */
    private boolean isOutput = false;

    public MidiDeviceOpenedJavaListener(long nativeId, int portNumber, boolean isOutput)
    {
        this.nativeId = nativeId;
        this.portNumber = portNumber;
        this.isOutput = isOutput;
    }

    /**
     * Example: create(7, 1, false) followed by create(7, 2, false) returns the same object, now on
     * port 2 with its earlier receiver disconnected, while create(7, 2, true) yields a second,
     * separate listener.
     */
    public static MidiDeviceOpenedJavaListener create(long nativeId, int portNumber, boolean isOutput)
    {
        if (_mapListener == null) {
            _mapListener = new HashMap<>();
        }
        if (!_mapListener.containsKey(nativeId)) {
            _mapListener.put(nativeId, new HashMap<>());
        }
        Map<Boolean, MidiDeviceOpenedJavaListener> map = _mapListener.get(nativeId);
        if (!map.containsKey(isOutput)) {
            MidiDeviceOpenedJavaListener newListener = new MidiDeviceOpenedJavaListener(nativeId, portNumber, isOutput);
            map.put(isOutput, newListener);
            return newListener;
        }

        MidiDeviceOpenedJavaListener result = map.get(isOutput);
        result.refreshPort(portNumber);
        return result;
    }

    /**
     * Does nothing when the number is unchanged. Otherwise it drops the current output port and
     * receiver, so the next onDeviceOpened connects afresh.
     */
    public void refreshPort(int portNumber)
    {
        if (this.portNumber == portNumber) {
            return;
        }
        if (outputPort != null) {
            if (receiver != null) {
                outputPort.disconnect(receiver);
                // Clearing receiver after the disconnect stops a later refresh from disconnecting
                // it a second time.
                receiver = null;
            }
            outputPort = null;
        }
        this.portNumber = portNumber;
    }

    // 连接成功回调
    @Override
    public void onDeviceOpened(MidiDevice midiDevice)
    {
        if (isOutput) { // 打开设备输入端口，用于向设备发送数据
            // Here portNumber selects which input port is opened.
            MidiInputPort inputPort = midiDevice.openInputPort(portNumber);
            midiDeviceInOpened(midiDevice, inputPort, nativeId);
        } else { // 打开设备输出端口，用于接收设备数据
            // Always opens output port 0; portNumber only tags the receiver's forwarded data. If
            // the open returns null, nothing is connected and native code is not told.
            if ((outputPort = midiDevice.openOutputPort(0)) != null) {
                receiver = new RtMidiReceiver(portNumber, nativeId);
                outputPort.connect(receiver);
                midiDeviceOutOpened(midiDevice, outputPort, nativeId);
            }
        }
    }

    // 打开成功设备的回调函数
    private static native void midiDeviceOutOpened(MidiDevice midiDevice, MidiOutputPort outputPort, long nativeId);
    private static native void midiDeviceInOpened(MidiDevice midiDevice, MidiInputPort inputPort, long nativeId);
}
