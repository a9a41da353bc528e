/*
 * Declares the static native MIDI entry points: registering callbacks for connection and note
 * events, creating, refreshing and releasing MIDI state, and binding device ids to client ids. It
 * also defines enums for instrument and drum note kinds.
 */
package com.quanevan.music.api;

import com.quanevan.music.listener.MidiCallbackListener;

public class MusicDeviceAPI {
    public enum InstrumentType {
        INSTR_UNKNOWN, INSTR_DRUMS, INSTR_PIANO
    }

    //midi连接回调函数
    public static native void setFuncMidiConnected(final MidiCallbackListener listener);

    //midi数据回调函数
    public static native void setFuncNoteStatus(final MidiCallbackListener listener);

    //创建midi相关操作
    public static native void createMidi();

    public static native void refreshAllMidiDevice();

    //释放midi相关操作
    public static native void releaseMidi();

    //midi设备设置id
    public static native void initMidiClientId(int[] map, int mapLength);

    public static native void setDeviceMapperSaveName(String name);

    //绑定midi设备和client
    public static native void bindDevice(int client_id, int device_id);

    //通过client解绑midi设备
    public static native void unbindDevice(int client_id);

    public enum DrumNoteStatus {
        DRUM_UNKNOWN, DRUM_SNARE, DRUM_TOM1, DRUM_TOM2, DRUM_TOM3, DRUM_BASS,
        DRUM_HIHAT_PEDAL, DRUM_CRASH, DRUM_RIDE, DRUM_HIHAT_OPEN, DRUM_HIHAT_CLOSE
    }

    public static native void changeInstrumentType(int type);
}
