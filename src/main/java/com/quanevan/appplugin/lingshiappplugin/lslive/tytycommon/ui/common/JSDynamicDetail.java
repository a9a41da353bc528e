/*
 * Exposes four page actions (preview, play, go back and share) to JavaScript in a WebView. Each
 * action, with its page string where it has one, goes to a single listener fixed at construction,
 * and only when that listener is non-null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.webkit.JavascriptInterface;

/**
 * 动态详情点击通知画廊方法
 */
public class JSDynamicDetail {

    /**
     * 动态详情
     */
    private iJSDynamicDetailListener mListener;

    public JSDynamicDetail(iJSDynamicDetailListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Receives the forwarded calls. Calls made from JavaScript arrive on the WebView's bridge
     * thread, not the main thread, so any UI work must be posted to the main thread.
     */
    public interface iJSDynamicDetailListener {
        public void Preview(String page);  //预览

        public void onPlay(String page);  //播放

        public void onGoBack(); //返回

        public void onShare(String page); //分享
    }

    //预览
    @JavascriptInterface
    public void Preview(String page) {
        if (mListener != null)
            mListener.Preview(page);
    }

    //播放
    @JavascriptInterface
    public void onPlay(String page) {
        if (mListener != null)
            mListener.onPlay(page);
    }

    //返回
    @JavascriptInterface
    public void onGoBack() {
        if (mListener != null)
            mListener.onGoBack();
    }

    //分享
    @JavascriptInterface
    public void onShare(String page) {
        if (mListener != null)
            mListener.onShare(page);
    }

}
