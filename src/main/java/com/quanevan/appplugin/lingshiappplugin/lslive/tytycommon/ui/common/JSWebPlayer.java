/*
 * Lets a web player page tell the host that it closed, that a token expired, or that the video
 * with a given id ended. Each call is forwarded to an iJSWebPlayerListener when one is set.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.webkit.JavascriptInterface;

public class JSWebPlayer {

    private iJSWebPlayerListener listener;

    public JSWebPlayer(iJSWebPlayerListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void closeForAndroid(){
        if(listener!=null){
            listener.closeForAndroid();
        }
    }

    @JavascriptInterface
    public void tokenExpiredForAndroid(String value){
        if(listener!=null){
            listener.tokenExpiredForAndroid(value);
        }
    }

    @JavascriptInterface
    public void videoEndForAndroid(String id){
        if(listener!=null){
            listener.videoEndForAndroid(id);
        }
    }



    /**
     * These methods are invoked on the WebView's script thread, so UI work has to be moved to the
     * main thread.
     */
    public interface iJSWebPlayerListener{
        public void closeForAndroid();
        public void tokenExpiredForAndroid(String value);
        public void videoEndForAndroid(String id);

    }
}
