/*
 * Receives MIDI bytes from an Android output port and forwards each onSend call unchanged to
 * native code. Each call is tagged with the port number and native id fixed at construction, and
 * the class keeps no buffer of its own.
 */
package com.quanevan.music.rtmidi;

import android.media.midi.MidiReceiver;

import java.io.IOException;

public class RtMidiReceiver extends MidiReceiver
{
    private int portNumber;
    private long nativeId;

    public RtMidiReceiver(int portNumber, long nativeId)
    {
        this.portNumber = portNumber;
        this.nativeId = nativeId;
    }

    @Override
    public void onSend(byte[] msg, int offset, int count, long timestamp) throws IOException
    {
        onSendData(nativeId, portNumber, msg, offset, count, timestamp);
    }

    private static native void onSendData(long id, int portNumber, byte[] msg, int offset, int count, long timestamp);

}
