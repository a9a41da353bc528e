// Stand-in for the Tencent Cloud ASR SDK's PCM source interface: the recogniser reads 16-bit samples from it.
package com.tencent.aai.audio.data;

public interface PcmAudioDataSource {
    /** Reads up to size samples into data; returns the count read, or -1 at the end. */
    int read(short[] data, int size);

    void start();

    void stop();

    boolean isSetSaveAudioRecordFiles();
}
