/*
 * Relays two page events, a dice shake and a timer status change, to a jSToolActionListener. Each
 * carries a string from script that is passed on unchanged, and both events are ignored when the
 * listener is null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.webkit.JavascriptInterface;

public class JSTool {

    private jSToolActionListener mListener;

    public JSTool(jSToolActionListener mListener) {
        this.mListener = mListener;
    }

    @JavascriptInterface
    public void onDiceShake(String value){
        if(mListener!=null){
            mListener.onDiceShake(value);
        }
    }

    @JavascriptInterface
    public void onTimerStatusChange(String value){
        if(mListener!=null){
            mListener.onTimerStatusChange(value);
        }
    }


    public interface jSToolActionListener{
        public void onDiceShake(String value);
        public void onTimerStatusChange(String value);
    }
}
