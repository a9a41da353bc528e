/*
 * Forwards the page's onGoBack script call to an onBtnClickListener and ignores it when no
 * listener was given.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.webkit.JavascriptInterface;

public class JSPreview {
    private onBtnClickListener listener;

    public JSPreview(onBtnClickListener listener){
        this.listener = listener;
    }

    @JavascriptInterface
    public void onGoBack(){
        if(listener!=null){
            listener.onGoBack();
        }
    }

    public interface onBtnClickListener{
        public void onGoBack();
    }
}
