// Stands for: BASSMIDI (com.un4seen.bass.BASSMIDI): MIDI streams and sound fonts on the BASS stand-in. No
// synthesizer: events are taken and notes are not sounded; file streams end at once when played.
package com.un4seen.bass;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BASSMIDI {
    public static final int MIDI_EVENT_NOTE = 1;
    public static final int MIDI_EVENT_PROGRAM = 2;
    public static final int BASS_ATTRIB_MIDI_PPQN = 0x12000;

    public static class BASS_MIDI_FONT {
        public int font;
        public int preset;
        public int bank;
    }

    private static final Set<Integer> fonts = new HashSet<>();
    private static int nextFont = 1;

    public static int BASS_MIDI_StreamCreate(int channels, int flags, int freq) {
        return BASS.newChannel(true, new HashMap<>());
    }

    public static int BASS_MIDI_StreamCreateFile(String file, long offset, long length, int flags, int freq) {
        if (file == null || !new File(file).isFile()) {
            return BASS.error(BASS.BASS_ERROR_FILEOPEN);
        }
        Map<Integer, Float> attributes = new HashMap<>();
        attributes.put(BASS_ATTRIB_MIDI_PPQN, (float) readPpqn(new File(file)));
        return BASS.newChannel(false, attributes);
    }

    /** The pulses per quarter note from the file's MThd header; 0 when it is not a MIDI file or uses SMPTE time. */
    private static int readPpqn(File file) {
        byte[] header = new byte[14];
        try (FileInputStream in = new FileInputStream(file)) {
            if (in.read(header) != header.length || header[0] != 'M' || header[1] != 'T' || header[2] != 'h' || header[3] != 'd') {
                return 0;
            }
        } catch (IOException e) {
            return 0;
        }
        int division = ((header[12] & 0xff) << 8) | (header[13] & 0xff);
        return (division & 0x8000) != 0 ? 0 : division;
    }

    public static synchronized int BASS_MIDI_FontInit(String file, int flags) {
        if (file == null || !new File(file).isFile()) {
            return BASS.error(BASS.BASS_ERROR_FILEOPEN);
        }
        int font = nextFont++;
        fonts.add(font);
        return font;
    }

    public static synchronized boolean BASS_MIDI_FontFree(int font) {
        return fonts.remove(font);
    }

    public static boolean BASS_MIDI_StreamSetFonts(int handle, BASS_MIDI_FONT[] fonts, int count) {
        return handle == 0 || BASS.channel(handle) != null;
    }

    public static boolean BASS_MIDI_StreamEvent(int handle, int chan, int event, int param) {
        return BASS.channel(handle) != null;
    }
}
