package com.quanevan.appplugin.lingshiappplugin.common.buff;

/**
 * 写入数据
 */
public interface iBufferWriter {
    /**
     * 获取buffer
     * @param size 需要填入长度
     * @return 返回需要 buffer
     */
    BufferItem startWriteBuffer(int size);


    /**
     * size is the number of bytes written into the item from startWriteBuffer.
     */
    void finishWriteBuffer(int size);

    void finishWrite();

    /*
    * 数据取消了，不会再写入了
    * */
    void setCancel(boolean isCancel);
}
