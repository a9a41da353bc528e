/*
 * Holds one evaluation request: its parameter, result text, code, ids and the listener to call
 * when it finishes. It also tracks whether the single allowed retry has been used.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder.mode;

import com.quanevan.appplugin.lingshiappplugin.common.buff.EvaluateParam;
import com.quanevan.appplugin.lingshiappplugin.recorder.evaluator.LSSpeechEvaluator;

public class EvaluateItem {
    private int _retryTime = 0;
    public EvaluateParam param;
    public String strResult;
    public int code;
    public String sessionId;
    public String resultUniqueId;
    public LSSpeechEvaluator.OnEvaluatorListener finishListener;

    /**
     * The first call sees 0, raises the count to 1 and returns true. Every later call returns
     * false, so a caller can retry only once.
     */
    public boolean performRetry(){
        if(_retryTime <=  0){
            _retryTime++;
            return true;
        }
        return false;
    }
}
