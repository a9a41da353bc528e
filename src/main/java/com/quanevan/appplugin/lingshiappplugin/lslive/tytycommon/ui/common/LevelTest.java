/*
 * Forwards page calls to close, go back or set a birth value to a LevelTestListener. The birth
 * string reaches the listener exactly as script sent it, and a null listener turns every call into
 * a no-op.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.webkit.JavascriptInterface;

public class LevelTest {
    private LevelTestListener mListener;

    public LevelTest(LevelTestListener listener){
        this.mListener = listener;
    }


    @JavascriptInterface
    public void onCloseBack(){
        if(mListener!=null){
            mListener.onCloseBack();
        }
    }

    @JavascriptInterface
    public void onGoBack(){
        if(mListener!=null){
            mListener.onGoBack();
        }
    }

    @JavascriptInterface
    public void setBirth(String birth){
        if(mListener!=null){
            mListener.setBirth(birth);
        }
    }

    public interface LevelTestListener{
        void onCloseBack();
        void onGoBack();
        void setBirth(String birth);
    }

}
