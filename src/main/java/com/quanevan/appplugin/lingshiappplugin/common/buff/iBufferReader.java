/*
 * Reader side of a buffer: startReadBuffer pairs with finishReadBufer, while isEOF and isCanceled
 * report state.
 */
package com.quanevan.appplugin.lingshiappplugin.common.buff;

public interface iBufferReader {
    BufferItem startReadBuffer(int size);

    void finishReadBufer(int size);

    void finishRead();

    /*
    * 结束了写入，并且数据已读完
    * */
    boolean isEOF();

    /*
     * 是否已经取消了
     * */
    boolean isCanceled();
}
