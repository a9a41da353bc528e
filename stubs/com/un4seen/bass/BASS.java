// Stands for: BASS audio library (com.un4seen.bass.BASS): channels with their state, position, attributes
// and syncs. No audio device or decoder: a file stream has no length, so it ends (and calls its END
// syncs) as soon as it is played.
package com.un4seen.bass;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BASS {
    public static final int BASS_OK = 0;
    public static final int BASS_ERROR_FILEOPEN = 2;
    public static final int BASS_ERROR_INIT = 8;
    public static final int BASS_ERROR_HANDLE = 5;
    public static final int BASS_SYNC_END = 2;
    public static final int BASS_POS_BYTE = 0;
    public static final int BASS_POS_MIDI_TICK = 2;

    public static class FloatValue {
        public float value;
    }

    public interface SYNCPROC {
        void SYNCPROC(int handle, int channel, int data, Object user);
    }

    static final class Channel {
        final boolean endless;
        boolean playing;
        boolean paused;
        long position;
        final Map<Integer, Float> attributes = new HashMap<>();
        final List<Object[]> syncs = new ArrayList<>();

        Channel(boolean endless) {
            this.endless = endless;
        }
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<Integer, Channel> channels = new HashMap<>();
    private static boolean initialized;
    private static int nextHandle = 1;
    private static int lastError = BASS_OK;

    static synchronized int error(int code) {
        lastError = code;
        return 0;
    }

    static synchronized int newChannel(boolean endless, Map<Integer, Float> attributes) {
        if (!initialized) {
            return error(BASS_ERROR_INIT);
        }
        Channel channel = new Channel(endless);
        channel.attributes.putAll(attributes);
        int handle = nextHandle++;
        channels.put(handle, channel);
        lastError = BASS_OK;
        return handle;
    }

    static synchronized Channel channel(int handle) {
        Channel channel = channels.get(handle);
        lastError = channel == null ? BASS_ERROR_HANDLE : BASS_OK;
        return channel;
    }

    public static synchronized boolean BASS_Init(int device, int freq, int flags) {
        initialized = true;
        lastError = BASS_OK;
        return true;
    }

    public static synchronized boolean BASS_Free() {
        channels.clear();
        initialized = false;
        return true;
    }

    public static synchronized int BASS_ErrorGetCode() {
        return lastError;
    }

    public static synchronized boolean BASS_StreamFree(int handle) {
        return channels.remove(handle) != null;
    }

    public static boolean BASS_ChannelPlay(int handle, boolean restart) {
        List<Object[]> ended = new ArrayList<>();
        synchronized (BASS.class) {
            Channel channel = channel(handle);
            if (channel == null) {
                return false;
            }
            if (restart) {
                channel.position = 0;
            }
            channel.playing = true;
            channel.paused = false;
            if (!channel.endless) {
                channel.playing = false;
                for (Object[] sync : channel.syncs) {
                    if ((Integer) sync[0] == BASS_SYNC_END) {
                        ended.add(sync);
                    }
                }
            }
        }
        for (Object[] sync : ended) {
            handler.post(() -> ((SYNCPROC) sync[2]).SYNCPROC((Integer) sync[1], handle, 0, sync[3]));
        }
        return true;
    }

    public static synchronized boolean BASS_ChannelPause(int handle) {
        Channel channel = channel(handle);
        if (channel == null || !channel.playing) {
            return false;
        }
        channel.playing = false;
        channel.paused = true;
        return true;
    }

    public static synchronized boolean BASS_ChannelStop(int handle) {
        Channel channel = channel(handle);
        if (channel == null) {
            return false;
        }
        channel.playing = false;
        channel.paused = false;
        return true;
    }

    public static synchronized boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        Channel channel = channel(handle);
        if (channel == null) {
            return false;
        }
        channel.position = pos;
        return true;
    }

    public static synchronized boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        Channel channel = channel(handle);
        if (channel == null) {
            return false;
        }
        channel.attributes.put(attrib, value);
        return true;
    }

    public static synchronized boolean BASS_ChannelGetAttribute(int handle, int attrib, FloatValue value) {
        Channel channel = channel(handle);
        if (channel == null) {
            return false;
        }
        Float v = channel.attributes.get(attrib);
        value.value = v == null ? 0f : v;
        return true;
    }

    public static synchronized int BASS_ChannelSetSync(int handle, int type, long param, SYNCPROC proc, Object user) {
        Channel channel = channel(handle);
        if (channel == null) {
            return 0;
        }
        int sync = nextHandle++;
        channel.syncs.add(new Object[]{type, sync, proc, user});
        return sync;
    }
}
