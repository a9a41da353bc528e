/*
 * Receives each recognition job's result code, caller-given id and TxAsrBean, for success and
 * failure alike.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder.asr;

import com.quanevan.appplugin.lingshiappplugin.recorder.mode.TxAsrBean;

public interface TxResultCallBackListener {

    void onSuccess(int resultCode, String resultUniqueId, TxAsrBean txAsrBean);
}
