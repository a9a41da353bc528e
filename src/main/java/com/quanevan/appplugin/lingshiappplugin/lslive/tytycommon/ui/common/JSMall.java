/*
 * Forwards three page script calls, going back, setting a title and reporting a purchase or
 * binding success, to an OnPurchaseSuccess listener, dropping each call when the listener is null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.webkit.JavascriptInterface;

public class JSMall {

    private OnPurchaseSuccess listener;

    public JSMall(OnPurchaseSuccess listener){
        this.listener = listener;
    }

    @JavascriptInterface
    public void backPage(){
        if(listener!=null){
            listener.backPage();
        }
    }

    @JavascriptInterface
    public void setTitleForAndroid(String title){
        if(listener!=null){
            listener.setTitleForAndroid(title);
        }
    }

    @JavascriptInterface
    public void purBingdingSuc(){
        if(listener!=null){
            listener.purBingdingSuc();
        }
    }

    /**
     * Implementations receive these calls on the WebView's script thread, not the UI thread.
     */
    public interface OnPurchaseSuccess{
        void backPage();
        void setTitleForAndroid(String title);
        void purBingdingSuc();
    }

}
