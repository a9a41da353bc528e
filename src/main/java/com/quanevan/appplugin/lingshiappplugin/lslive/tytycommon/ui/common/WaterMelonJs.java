/*
 * Exposes two JavaScript-callable methods that pass page events to a listener; a null listener
 * makes each call a no-op. WebView runs @JavascriptInterface methods on a background thread, so
 * the listener must move UI work to the main thread.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.webkit.JavascriptInterface;

public class WaterMelonJs {
    WaterMelonJsListener waterMelonJsListener;

    public WaterMelonJs(WaterMelonJsListener listener) {
        this.waterMelonJsListener = listener;
    }

    public interface WaterMelonJsListener {
        void tokenExpiredForAndroid(String url);

        void backToHomepageForAndroid();
    }

    @JavascriptInterface
    public void tokenExpiredForAndroid(String url) {
        if (waterMelonJsListener != null) {
            waterMelonJsListener.tokenExpiredForAndroid(url);
        }
    }

    @JavascriptInterface
    public void backToHomepageForAndroid() {
        if (waterMelonJsListener != null) {
            waterMelonJsListener.backToHomepageForAndroid();
        }
    }
}
