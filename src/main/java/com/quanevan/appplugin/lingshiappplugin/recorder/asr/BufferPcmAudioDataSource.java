/*
 * Feeds recorded PCM audio to the speech recognition SDK by pulling byte chunks from a shared
 * buffer reader and turning them into 16-bit samples. The listener is told when the reader is
 * cancelled or runs dry, so the owner can cancel or stop recognition. start and stop do nothing,
 * so the buffer's owner controls recording.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder.asr;

import com.quanevan.appplugin.lingshiappplugin.common.buff.BufferItem;
import com.quanevan.appplugin.lingshiappplugin.common.buff.iBufferReader;
import com.tencent.aai.audio.data.PcmAudioDataSource;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 提供录音接口。
 * 从缓冲区读取录音到的pcm数据。
 */
public class BufferPcmAudioDataSource implements PcmAudioDataSource {
    /**
     * 读取的缓冲区
     */
    iBufferReader _bufferReader;
    //录音读取的状态对象
    private BufferPcmAudioDataSource.OnReadStatusListener mOnReadStatusListener;

    public BufferPcmAudioDataSource(iBufferReader bufferReader, BufferPcmAudioDataSource.OnReadStatusListener onReadStatusListener) {
        _bufferReader = bufferReader;
        this.mOnReadStatusListener = onReadStatusListener;
    }

    @Override
    public int read(short[] data, int size) {
        // Cancellation is checked before any read, so a cancelled buffer ends the stream with -1
        // right after onCancel.
        if (_bufferReader.isCanceled()) {
            mOnReadStatusListener.onCancel();
            return -1;
        }

        // 注意：读取长度是 size * 2 !!!
        BufferItem bufferItem = _bufferReader.startReadBuffer(size * 2);
        // A null item or a null array means no more data, so onStop fires and -1 ends the stream.
        if (bufferItem == null || bufferItem.buffer == null) {
            mOnReadStatusListener.onStop();
            return -1;
        }

        // Bytes are read as little-endian pairs. For example, a request for 320 shorts asks for
        // 640 bytes, and if 641 come back, shortCount is 320 and only 640 bytes are reported as
        // consumed.
        int shortCount = bufferItem.dataLen / 2;
        ByteBuffer.wrap(bufferItem.buffer, bufferItem.offset, bufferItem.dataLen)
                .order(ByteOrder.LITTLE_ENDIAN)
                .asShortBuffer()
                .get(data, 0, shortCount);

        // 注意：使用长度是 shortCount * 2 !!!
        _bufferReader.finishReadBufer(shortCount * 2);

        // 注意：返回short个数 !!!
        return shortCount;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isSetSaveAudioRecordFiles() {
        return false;
    }

    /**
     * 读取录音时的状态回调
     */
    public interface OnReadStatusListener {
        void onCancel();

        void onStop();
    }
}
