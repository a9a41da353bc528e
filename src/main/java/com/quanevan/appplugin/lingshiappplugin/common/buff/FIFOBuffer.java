/*
 * Passes byte data from a writer thread to a reader thread through a linked list of fixed
 * 409600-byte blocks. The writer asks startWriteBuffer for a view at the end of the last block,
 * fills it, then commits the byte count with finishWriteBuffer. The reader takes a view or a copy
 * from the front with startReadBuffer and consumes it with finishReadBufer. Each start must be
 * followed by its finish, because the mIsWriting and mIsReading flags, guarded by the object's own
 * lock, make a second start return null. The block list is guarded separately by locking mBuffers,
 * and finishWrite marks the end of the stream for the reader.
 */
package com.quanevan.appplugin.lingshiappplugin.common.buff;

import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

import java.util.LinkedList;

public class FIFOBuffer implements iBufferReader, iBufferWriter {
    private final String TAG = getClass().getSimpleName();
    /**
     * 40960 * 10 = 409600 bytes per block.
     */
    private static int kBlockBufferSize =  40960 * 10;
    /** 为了防止堵塞，最多允许这么多块缓存存在 **/
    private static int kBlockCount =  20;
    /**
     * Ordered oldest to newest: the reader consumes from the front while the writer fills the last
     * block.
     */
    private final LinkedList<BufferItem> mBuffers = new LinkedList<>();

    // 已经结束写入了，不准写入了，剩下的数据读完就结束了
    private volatile boolean mIsFinishWrite = false;

    /**
     * Only stored and reported back through isCanceled; no read or write path here checks it.
     */
    private volatile boolean mIsCanceled = false;

    /**
     * Returns null while another write is open or after finishWrite; otherwise it sets mIsWriting,
     * which stays set until finishWriteBuffer.
     */
    @Override
    public BufferItem startWriteBuffer(int size) {
        BufferItem res = null;
        BufferItem tempItem = null;
        boolean isWait = false;
        synchronized (this) {
            if (mIsWriting) {
                return res;
            }
            if (mIsFinishWrite) {
                LSLogUtils.d("FIFOBuffer 数据停止写入了，还有地方调用startWriteBuffer\n" + android.util.Log.getStackTraceString(new Throwable()));
                return res;
            }
            isWait = true;
            mIsWriting = true;
        }

        // Polls every 10 ms while the list holds more than kBlockCount blocks and the last one
        // lacks room for size, so about 21 full blocks (roughly 8.6 MB) can pile up before the
        // writer waits for the reader. An interrupt is printed and the wait continues.
        while (isWait) {
            //为了防止堵塞，最多使用  kBlockCount * kBlockBufferSize
            synchronized (mBuffers) {
                tempItem = mBuffers.peekLast();
                if (tempItem != null) {
                    isWait = ((mBuffers.size() > kBlockCount) && (tempItem.remain() < size));
                } else {
                    isWait = false;
                }
            }

            if(isWait){
                try {
                    Thread.sleep(10);
                    android.util.Log.d("FIFOBuffer","FIFOBuffer 缓存区已满，容易造成丢帧");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }





        // Starts a new block when the last one cannot take size bytes. Example: a last block with
        // offset 0 and dataLen 409000 has remain 600, so a 1024-byte request gets a fresh block
        // and a view at offset 0.
        synchronized (mBuffers) {
            if((tempItem == null)
                    || (tempItem.remain() < size))
            {
                tempItem = new BufferItem(kBlockBufferSize);
                mBuffers.add(tempItem);
            }
            // The returned view shares the block's array and begins right after its current data;
            // the block's own dataLen does not change until finishWriteBuffer.
            res = new BufferItem();
            res.buffer     = tempItem.buffer;
            res.offset = tempItem.dataLen + tempItem.offset;
            res.dataLen    = size;
            if(!res.isValid()){
                Log.v(TAG, "invalid item");
            }
        }
        return res;
    }

    @Override
    public void finishWriteBuffer(int size) {
        //判断写入状态
        synchronized (this) {
            if (!mIsWriting) {
                Log.v(TAG, "finish write before start");
                return;
            }

            if (mIsFinishWrite) {
                LSLogUtils.d("FIFOBuffer 数据停止写入了，还有地方调用finishWriteBuffer\n" + android.util.Log.getStackTraceString(new Throwable()));
            }
        }
        synchronized (mBuffers) {
            BufferItem tempItem;


            // Commits by growing the last block's dataLen, clamped so data never passes the array
            // end. This needs the last block to be the one handed out by startWriteBuffer, which
            // holds because only the open write appends blocks.
            tempItem = mBuffers.peekLast();
            if(tempItem != null){
                tempItem.dataLen += size;
                if((tempItem.dataLen + tempItem.offset) > tempItem.buffer.length){
                    tempItem.dataLen = tempItem.buffer.length - tempItem.offset;
                }
            }
        }
        synchronized (this) {
            mIsWriting = false;
        }
    }

    @Override
    public void setCancel(boolean iscancel) {
        mIsCanceled = iscancel;
    }


    @Override
    public void finishWrite() {
        synchronized (mBuffers) {
            mIsFinishWrite = true;

        }
    }

    /**
     * True only once finishWrite has run and finishReadBufer has removed every block.
     */
    @Override
    public boolean isEOF() {
        boolean ret = false;
        synchronized (mBuffers) {
            ret = (mIsFinishWrite && (mBuffers.size() == 0));
        }
        return ret;
    }

    @Override
    public boolean isCanceled() {
        return mIsCanceled;
    }


    /**
     * Returns null if a read is already open; otherwise it sets mIsReading, which finishReadBufer
     * clears.
     */
    @Override
    public BufferItem startReadBuffer(int size) {
        synchronized (this) {
            if (mIsReading) {
                return null;
            }
            mIsReading = true;
        }
        BufferItem res = null;
        boolean bLoop = true;
        while (bLoop) {
            synchronized (mBuffers) {
                BufferItem tempItem = mBuffers.peekFirst();
                if (tempItem != null) {
                    // Fast path: the first block alone holds size bytes, so the caller gets a view
                    // into its array without copying.
                    if (tempItem.dataLen >= size) {
                        res = new BufferItem();
                        res.buffer = tempItem.buffer;
                        res.offset = tempItem.offset;
                        res.dataLen = size;
                        bLoop = false;
                    } else {
                        //cacu the mBuffer len
                        //判断buffers的内存长度是否大于等于size
                        int buffersLen = 0;
                        for (BufferItem bufferItem : mBuffers) {
                            buffersLen += bufferItem.dataLen;
                            if (buffersLen >= size) {
                                break;
                            }
                        }
                        // Otherwise the bytes span blocks and are copied into a fresh array.
                        // Example: blocks of 100 and 500 bytes with size 300 copy 100 from the
                        // first and 200 from the second. After finishWrite a shorter result is
                        // accepted, so dataLen may be less than size.
                        if (buffersLen >= size || mIsFinishWrite) {    //文件结束的情况或文件未结束但获取长度达到要求时,直接读取
                            res = new BufferItem(size);
                            int readlen = size;
                            for (BufferItem bufferItem : mBuffers) {
                                int copyLen = res.readFromBuffer(bufferItem,readlen);  //内存拷贝
                                readlen = readlen - copyLen;
                                if(readlen <= 0) break;
                            }
                            bLoop = false;
                        }
                    }
                } else {
                    // An empty list after finishWrite yields an item with a null buffer and
                    // dataLen 0.
                    if (mIsFinishWrite) {
                        bLoop = false;
                        res = new BufferItem();
                    }
                }
            }

            if (!bLoop) {
                break;
            }

            try {
                Thread.sleep(10);

            } catch (InterruptedException e) {
                // On interrupt the thread's interrupt flag is restored, the read is closed and
                // null is returned.
                Thread.currentThread().interrupt();
                synchronized (this) {
                    mIsReading = false;
                }
                return null;
            }
        }

        return res;
    }

    @Override
    public void finishReadBufer(int size) {
        synchronized (this) {
            if (!mIsReading) {
                Log.v(TAG, "finish read before start");
                return;
            }
        }
        // Consumes size bytes from the front: whole blocks shorter than the remainder are dropped,
        // then the covering block's offset advances. Example: blocks of 100 and 500 with size 300
        // drop the first and leave the second at offset 200 with dataLen 300.
        synchronized (mBuffers) {
            BufferItem item = mBuffers.peekFirst();
            while (item != null) {
                if (item.dataLen < size) {
                    size -= item.dataLen;
                    mBuffers.removeFirst();
                    item = mBuffers.peekFirst();
                } else {
                    item.offset = item.offset + size;
                    item.dataLen -= size;
                    if (item.dataLen == 0) {
                        synchronized (this) {
                            // An emptied block is kept when it is the only block and a write is
                            // open, because the writer's view and its finishWriteBuffer commit
                            // still target that last block.
                            if (!mIsWriting || mBuffers.size() > 1) {
                                mBuffers.removeFirst();
                            }
                        }
                    }
                    break;
                }
            }
        }

        synchronized (this) {
            mIsReading = false;
        }
    }

    @Override
    public void finishRead() {

    }

    private boolean mIsReading;
    private boolean mIsWriting;
}
