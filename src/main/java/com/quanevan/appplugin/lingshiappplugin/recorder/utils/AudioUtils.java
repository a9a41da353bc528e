package com.quanevan.appplugin.lingshiappplugin.recorder.utils;

public class AudioUtils {

    /**
     * Writes a short value into two bytes of the array starting at location;
     * true BIG_ENDIAN mode, false, LITTLE_ENDIAN mode;
     */
    public static void setAudioShort(byte[] array, int location, short value, boolean endianness) {
        int b0, b1;
        b0 = value & 0xff;
        // The mask keeps bits 8-15 after sign extension, so -2 (0xFFFE) gives b0=0xFE, b1=0xFF.
        b1 = (value & 0xff00) >> 8;

        if (endianness) {
            array[location] = (byte)b1;
            array[location + 1] = (byte)b0;
        } else {
            array[location] = (byte)b0;
            array[location + 1] = (byte)b1;
        }
    }

    public static short getAudioShort(byte b0, byte b1, boolean endianness) {
        // Masking undoes byte sign extension; the final cast restores the sign: 0xFF,0xFE
        // big-endian gives -2.
        short v0 = (short) (b0 & 0xff), v1 = (short) (b1 & 0xff);
        if (endianness) {
            v0 = (short) ((v0 << 8) + v1);
        } else {
            v0 = (short) ((v1 << 8) + v0);
        }
        return v0;
    }

}
