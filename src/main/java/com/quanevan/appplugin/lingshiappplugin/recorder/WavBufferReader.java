/*
 * Turns a FIFOBuffer into a blocking audio source for the evaluator. readByte loops until len
 * bytes are copied, end of data is reached or the thread is interrupted. It checks again every 100
 * ms while no chunk is ready. Cancel and finish calls pass straight to the buffer.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder;

import com.quanevan.appplugin.lingshiappplugin.common.buff.BufferItem;
import com.quanevan.appplugin.lingshiappplugin.common.buff.FIFOBuffer;
import com.quanevan.appplugin.lingshiappplugin.common.buff.iBufferReader;

public class WavBufferReader implements iSpeechWavReader {

	private iBufferReader _bufferReader;

	public WavBufferReader(FIFOBuffer buffer) {
		_bufferReader = buffer;
	}

	@Override
	public int readByte(byte[] workBuffer, int pos, int len) {
		int hasRead = 0;
		while (hasRead < len) {
			if (_bufferReader.isEOF()) {
				return hasRead > 0 ? hasRead : -1;
			}
			int copyLen = len - hasRead;
			BufferItem item = _bufferReader.startReadBuffer(copyLen);
			if (null == item || !item.isValid()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// Restores the interrupt flag so the caller can still see it.
					Thread.currentThread().interrupt();
					return hasRead > 0 ? hasRead : -1;
				}
				continue;
			}

			// A chunk may hold less than requested, so only its dataLen bytes are copied.
			if (item.dataLen < copyLen) {
				copyLen = item.dataLen;
			}
			System.arraycopy(item.buffer, item.offset, workBuffer, pos + hasRead, copyLen);
			hasRead += copyLen;
			// Releases exactly the bytes consumed, so the next chunk starts after them.
			_bufferReader.finishReadBufer(copyLen);
		}
		return hasRead;
	}

	@Override
	public boolean isCanceled() {
		return _bufferReader.isCanceled();
	}

	@Override
	public void finishRead() {
		_bufferReader.finishRead();
	}

}
