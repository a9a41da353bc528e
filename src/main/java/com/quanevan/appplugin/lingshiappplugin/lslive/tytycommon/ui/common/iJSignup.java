/*
 * Bridges four JavaScript calls from a web page to an iJSignupListener: submit, go back, call a
 * phone number and long-press an image. Each argument is passed on unchanged, and a null listener
 * makes every call a no-op. These methods run on the WebView's background thread, so listeners
 * must move UI work to the main thread.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.webkit.JavascriptInterface;

public class iJSignup {
    private iJSignupListener mJSignupListener;

    public iJSignup(iJSignupListener listener) {
        mJSignupListener = listener;
    }

    public interface iJSignupListener {
        void onSubmit(String params);

        void onGoBack();

        void callPhone(String phone);

        void webImgLongPressHandler(String srcUrl, String linkUrl, String type);
    }

    @JavascriptInterface
    public void onSubmit(String params) {
        if (mJSignupListener != null) {
            mJSignupListener.onSubmit(params);
        }
    }

    @JavascriptInterface
    public void onGoBack() {
        if (mJSignupListener != null) {
            mJSignupListener.onGoBack();
        }
    }

    @JavascriptInterface
    public void callPhone(String phoneNumber) {
        if (mJSignupListener != null) {
            mJSignupListener.callPhone(phoneNumber);
        }
    }

    /**
     * srcUrl, linkUrl and type are passed through as received, with no checks here.
     */
    @JavascriptInterface
    public void webImgLongPressHandler(String srcUrl, String linkUrl, String type) {
        if (mJSignupListener != null) {
            mJSignupListener.webImgLongPressHandler(srcUrl, linkUrl, type);
        }
    }
}
