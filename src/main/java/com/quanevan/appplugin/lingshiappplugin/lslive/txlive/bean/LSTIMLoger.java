/*
 * Receives log callbacks from the V2TIM SDK by extending V2TIMLogListener, and is constructed with
 * a log path.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean;

import com.tencent.imsdk.v2.V2TIMLogListener;

public class LSTIMLoger extends V2TIMLogListener {

    private String _logPath;
    public LSTIMLoger(String logPath) {
        _logPath = logPath;
    }

    @Override
    public void onLog(int level, String log) {
    }

}
