/*
 * Bundles a voice id, text, code, request id and result id with a buffer reader and a callback
 * listener. All fields are public and unset by default.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder.mode;

import com.quanevan.appplugin.lingshiappplugin.common.buff.iBufferReader;
import com.quanevan.appplugin.lingshiappplugin.recorder.asr.TxResultCallBackListener;

public class TxAsrResultItem {
    public String voiceId;
    public String text;
    public int code;
    public int requestId;
    public iBufferReader iBufferReader;
    public TxResultCallBackListener txResultCallBackListener;
    public String resultUniqueId;



}
