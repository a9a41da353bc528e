/*
 * Exposes four methods to page JavaScript through @JavascriptInterface and forwards each call,
 * with its string argument where there is one, to a listener given at construction. When the
 * listener is null, every call is a no-op.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.webview;

import android.webkit.JavascriptInterface;

public class JSOssAndroid {
    public interface iJSOssAndroidListener {
        void pageStateForAndroid(String info);

        public void paramsErrorForAndroid(String info);

        public void messageTipsForAndroid(String info);

        public void readyToGetDataForAndroid();
    }

    /**
     * May be null; each bridge method checks it before calling.
     */
    private iJSOssAndroidListener listener;

    public JSOssAndroid(iJSOssAndroidListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void pageStateForAndroid(String info) {
        if(listener != null)
        {
            listener.pageStateForAndroid(info);
        }
    }

    @JavascriptInterface
    public void paramsErrorForAndroid(String info) {
        if (listener != null) {
            listener.paramsErrorForAndroid(info);
        }
    }

    @JavascriptInterface
    public void messageTipsForAndroid(String info) {
        if (listener != null) {
            listener.messageTipsForAndroid(info);
        }
    }

    /**
     * The only bridge call with no argument; the page supplies no info for it.
     */
    @JavascriptInterface
    public void readyToGetDataForAndroid() {
        if (listener != null) {
            listener.readyToGetDataForAndroid();
        }
    }
}
