/*
 * Source of recorded audio bytes, with cancel state and end-of-read notice.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder;

public interface iSpeechWavReader {

	int readByte(byte[] audioData, int pos, int len);

	boolean isCanceled();

	void finishRead();

}
