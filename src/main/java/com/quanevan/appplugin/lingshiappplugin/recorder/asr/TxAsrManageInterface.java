/*
 * Contract for queueing, stopping and cancelling buffer-fed speech recognition jobs, implemented
 * by TxAsrManage.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder.asr;

import com.quanevan.appplugin.lingshiappplugin.common.buff.iBufferReader;

interface TxAsrManageInterface {

    void start(iBufferReader bufferReader, String resultUniqueId, TxResultCallBackListener resultUniqueIdListener);

    boolean stop();

    void cancel();
}
