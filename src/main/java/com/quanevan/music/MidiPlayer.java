/*
 * Static wrapper over BASS and BASSMIDI that drives three MIDI streams held in static fields. The
 * free-play stream plays single notes. A second stream plays a whole MIDI file. The accompaniment
 * stream can start partway through, then be paused, resumed, sped up or made quieter. init must
 * run first to open the output device and create the free-play stream. loadSoundFont then sets the
 * font for it and for streams created later, and release frees everything.
 */
package com.quanevan.music;

import android.text.TextUtils;
import android.util.Log;

import com.un4seen.bass.BASS;
import com.un4seen.bass.BASSMIDI;

public final class MidiPlayer {

    /**
     * Stream and font fields hold BASS handles, and 0 means not created or failed.
     */
    private static int _channelFreePlay;
    private static int _channelPlay;
    private static int _channelAcmp;
    private static int _soundFont;
    private static String _acmpName;
    private static int _acmpPerMinute;
    private static int _acmpBeatUnit;
    /**
     * Ticks per quarter note, read from the accompaniment file when it is opened and used to turn
     * a time into a tick position.
     */
    private static float _acmpPpqn;

    public static void init() {
        // Device -1 is the default output, at 44100 Hz. On failure the method returns before
        // creating a stream, so sendNote does nothing afterwards.
        if (!BASS.BASS_Init(-1, 44100, 0)) {
            printLastError();
            return;
        }

        // One MIDI channel, no flags, 44100 Hz.
        _channelFreePlay = BASSMIDI.BASS_MIDI_StreamCreate(1, 0, 44100);
        if (_channelFreePlay == 0) {
            printLastError();
        }
    }

    public static void release() {
        acmpRelease();
        if (_channelFreePlay != 0) {
            BASS.BASS_StreamFree(_channelFreePlay);
        }
        if (_channelPlay != 0) {
            BASS.BASS_StreamFree(_channelPlay);
        }
        if (_soundFont != 0) {
            BASSMIDI.BASS_MIDI_FontFree(_soundFont);
        }
        // The device is freed last, after the streams and the font that depend on it.
        BASS.BASS_Free();
    }

    public static void acmpRelease() {
        if (_channelAcmp != 0) {
            BASS.BASS_StreamFree(_channelAcmp);
        }
        _acmpName = "";
        _acmpPerMinute = 0;
        _acmpBeatUnit = 0;
        _acmpPpqn = 0;
    }

    public static void loadSoundFont(String soundFontFile) {
        int font = BASSMIDI.BASS_MIDI_FontInit(soundFontFile, 0);
        // On failure the previous font stays in use.
        if (font == 0) {
            printLastError();
            return;
        }
        BASSMIDI.BASS_MIDI_FONT[] sf = new BASSMIDI.BASS_MIDI_FONT[1];
        sf[0] = new BASSMIDI.BASS_MIDI_FONT();
        sf[0].font = font;
        // Preset -1 maps every preset in the font, starting at bank 0.
        sf[0].preset = -1;
        sf[0].bank = 0;
        // Handle 0 sets the default font for streams created later by play and acmpPlay; the next
        // call applies the font to the free-play stream, which already exists.
        BASSMIDI.BASS_MIDI_StreamSetFonts(0, sf, 1);
        BASSMIDI.BASS_MIDI_StreamSetFonts(_channelFreePlay, sf, 1);
        // The old font is freed only after both targets use the new one.
        BASSMIDI.BASS_MIDI_FontFree(_soundFont);
        _soundFont = font;
    }

    public static void play(String midiFile) {
        // The previous file stream is freed first, so only one plays at a time; a failed create
        // leaves _channelPlay at 0.
        BASS.BASS_StreamFree(_channelPlay);
        _channelPlay = BASSMIDI.BASS_MIDI_StreamCreateFile(
                midiFile, 0, 0, 0, 1);
        if (_channelPlay == 0) {
            return;
        }
        BASS.BASS_ChannelPlay(_channelPlay, false);
    }

    public static void sendNote(int instrument,
                                int note,
                                int velocity,
                                boolean drums,
                                int duration) {
        if (_channelFreePlay == 0) {
            return;
        }
        // Duration is scaled by a million before it is sent with event 0x3E, so 2 becomes
        // 2,000,000; values above 2147 exceed int range.
        int time = duration * 1000000;
        BASSMIDI.BASS_MIDI_StreamEvent(_channelFreePlay, 0, 0x3E, time);
        BASSMIDI.BASS_MIDI_StreamEvent(_channelFreePlay, 0, BASSMIDI.MIDI_EVENT_PROGRAM, instrument);
        // event 6: switch the channel to drums
        BASSMIDI.BASS_MIDI_StreamEvent(_channelFreePlay, 0, 6, drums ? 1 : 0);
        // The note goes in the low byte and the velocity in the next byte: note 60 at velocity 100
        // gives 60 + 25600 = 25660.
        BASSMIDI.BASS_MIDI_StreamEvent(_channelFreePlay, 0, BASSMIDI.MIDI_EVENT_NOTE, note + (velocity << 8));
        if (!BASS.BASS_ChannelPlay(_channelFreePlay, false)) {
            printLastError();
        }
    }

    public static void sendDrumsNote(int instrument,
                                     int note,
                                     int velocity,
                                     int duration) {
        sendNote(instrument, note, velocity, true, duration);
    }

    private static void printLastError() {
        Log.d("Test", "Bassmidi error: " + BASS.BASS_ErrorGetCode());
    }

    public static void acmpPlay(String midiFile, float time, float fartor, float volume,
                                BASS.SYNCPROC callback) {
        // The file is reopened only when the name changes; replaying the same file reuses the
        // stream and the cached PPQN.
        if (!TextUtils.equals(midiFile, _acmpName)) {
            BASS.BASS_StreamFree(_channelAcmp);
            _channelAcmp = BASSMIDI.BASS_MIDI_StreamCreateFile(
                    midiFile, 0, 0, 0, 1);
            // _acmpName is not updated here, so a failed load is retried on the next call.
            if (_channelAcmp == 0) {
                return;
            }
            _acmpName = midiFile;
            BASS.FloatValue value = new BASS.FloatValue();
            BASS.BASS_ChannelGetAttribute(
                    _channelAcmp, BASSMIDI.BASS_ATTRIB_MIDI_PPQN, value);
            _acmpPpqn = value.value;
        }
        // Converts seconds to ticks: beats = time × bpm / 60, scaled by beatUnit/4 into quarter
        // notes, times PPQN. With time 2, bpm 120, beatUnit 4 and PPQN 480 this gives 1920 ticks;
        // if acmpSetBpm was never called, the position is 0.
        float position = time * _acmpPerMinute * _acmpBeatUnit / 60f / 4 * _acmpPpqn;
        BASS.BASS_ChannelSetPosition(_channelAcmp, (long) position, BASS.BASS_POS_MIDI_TICK);
        acmpSetVolume(volume);
        acmpSetSpeed(fartor);
        // The callback fires when the accompaniment reaches its end.
        BASS.BASS_ChannelSetSync(_channelAcmp,
                BASS.BASS_SYNC_END, 0, callback, null);
        BASS.BASS_ChannelPlay(_channelAcmp, false);
    }

    /**
     * Acts on whatever handle _channelAcmp currently holds, as do the pause, resume and stop
     * methods below.
     */
    public static void acmpSetVolume(float volume) {
        // MIDI volume attribute
        BASS.BASS_ChannelSetAttribute(_channelAcmp, 73738, volume);
    }

    public static void acmpSetSpeed(float speed) {
        // MIDI speed attribute
        BASS.BASS_ChannelSetAttribute(_channelAcmp, 73736, speed);
    }

    public static void acmpPause() {
        BASS.BASS_ChannelPause(_channelAcmp);
    }

    public static void acmpResume() {
        BASS.BASS_ChannelPlay(_channelAcmp, false);
    }

    public static void acmpStop() {
        BASS.BASS_ChannelStop(_channelAcmp);
    }

    /**
     * Only read by acmpPlay's position formula, so it must be called before acmpPlay to start
     * anywhere but the beginning; acmpRelease resets it to 0.
     */
    public static void acmpSetBpm(int perminute, int beatUnit) {
        _acmpPerMinute = perminute;
        _acmpBeatUnit = beatUnit;
    }

    /**
     * General MIDI percussion key numbers, such as 36 bass drum and 42 closed hi-hat, meant to be
     * passed as the note to sendDrumsNote.
     */
    public enum MidiPlayerDrumsNote {
        MIDI_DRUM_SNARE(38),//38
        MIDI_DRUM_TOM1(48),
        MIDI_DRUM_TOM2(45),
        MIDI_DRUM_TOM3(43),
        MIDI_DRUM_BASS(36),
        MIDI_DRUM_HIHAT_PEDAL(44),//PEDAL
        MIDI_DRUM_CRASH(49),
        MIDI_DRUM_RIDE(51),
        MIDI_DRUM_HIHAT_OPEN(46),
        MIDI_DRUM_HIHAT_CLOSE(42),
        ;
        private int value;

        private MidiPlayerDrumsNote(int note) {
            this.value = note;
        }

        public int value() {
            return this.value;
        }
    }
}
