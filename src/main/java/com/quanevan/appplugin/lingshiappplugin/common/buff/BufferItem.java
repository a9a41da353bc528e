/*
 * Describes a window into a byte array: offset marks where valid bytes begin and dataLen how many
 * follow, so several items can share one array. The copy methods move bytes between such windows,
 * either replacing this item's data at offset or appending after it. remain, isValid and fillZero
 * all work over the same offset-plus-dataLen range.
 */
package com.quanevan.appplugin.lingshiappplugin.common.buff;

import android.util.Log;

public class BufferItem {

    public int dataLen;

    public int offset;

    public byte[] buffer;

    /**
     * Leaves buffer null; FIFOBuffer uses items built this way as views and assigns buffer, offset
     * and dataLen directly.
     */
    public BufferItem() {

    }

    /**
     *
     * @param bufSize buffer 的最大大小
     */
    public BufferItem(int bufSize) {
        buffer = new byte[bufSize];
        offset = 0;
        dataLen = 0;
    }

    /**
     * Copies min(len, maxSize) bytes from buf at the given offset to this.offset, capped by the
     * space left to the array end, and replaces dataLen rather than appending. Example: a
     * 1024-byte array, this.offset 1000, len 100 and maxSize 64 give 64, then 24 after the cap.
     */
    public int fillDataBuffer(byte[] buf, int offset, int len, int maxSize) {
        int dataLen;
        if (len > maxSize) {
            dataLen = maxSize;
        } else {
            dataLen = len;
        }
        if (len < maxSize) {
            Log.v("buffer", "fillDataBuffer");
        }
        if (dataLen > buffer.length - this.offset) {
            dataLen = buffer.length - this.offset;
        }
        System.arraycopy(buf, offset, buffer, this.offset, dataLen);
        this.dataLen = dataLen;
        return dataLen;
    }


    /**
     * 从一个bufferItem里读出数据到自己
     * @param readItem
     * @param maxSize 最大只读这么多，除非读取的比这个小
     */
    public int fillDataBuffer(BufferItem readItem, int maxSize) {
        int dataLen;
        if (readItem.dataLen > maxSize) {
            dataLen = maxSize;
        } else {
            dataLen = readItem.dataLen;
        }
        if (dataLen < maxSize) {
            Log.v("buffer", "fillDataBuffer");
        }
        if (dataLen > buffer.length - this.offset) {
            dataLen = buffer.length - this.offset;
        }
        if (readItem.buffer == null) {
            return 0;
        }
        System.arraycopy(readItem.buffer, readItem.offset, buffer, this.offset, dataLen);
        this.dataLen = dataLen;
        return dataLen;
    }

    /**
     * 从某个bufferItem里读出数据，追加到自己已有数据之后
     * @param readItem
     * @param maxSize 最大只读这么多，除非读取的比这个小
     * @return 返回这里一共读了多少个
     */
    public int readFromBuffer(BufferItem readItem, int maxSize) {
        int dataLen;
        if (readItem.dataLen > maxSize) {
            dataLen = maxSize;
        } else {
            dataLen = readItem.dataLen;
        }
        // Writes after the existing data with no cap, so the caller must keep the copied length
        // within remain() or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(readItem.buffer, readItem.offset, buffer, offset + this.dataLen, dataLen);
        this.dataLen += dataLen;
        return dataLen;
    }

    /**
     * 重置为整个buffer都是数据
     */
    public void resetBuffer() {
        this.offset = 0;
        this.dataLen = buffer.length;
    }

    /**
     * 用 0 来填充自己的数据区
     */
    public void fillZero() {
        for (int i = offset; i < dataLen + offset; i++) {
            buffer[i] = 0;
        }
    }

    /**
     * 判断是否有效
     * @return
     */
    public boolean isValid() {
        return (buffer != null) && (buffer.length >= (offset + dataLen));
    }

    /**
     * 剩余可写的空间
     **/
    public int remain() {
        return buffer.length - offset - dataLen;
    }
}
