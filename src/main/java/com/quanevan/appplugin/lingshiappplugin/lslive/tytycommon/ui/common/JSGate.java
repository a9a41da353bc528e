/*
 * Relays nine page events from a WebView to the listener given at construction: close, back, next,
 * review, play, correct answer, wrong answer, share and end. Back, next and review carry the
 * page's sync and type strings, and share carries a URL. Play, both answer results, close and end
 * carry nothing. Every method checks the listener for null before forwarding.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.webkit.JavascriptInterface;

/**
 * 听力口语页面
 */
public class JSGate {

    /**
     * 听力口语页面
     */
    private iJSGateListener mListener;

    public JSGate(iJSGateListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Implementations run on the WebView's bridge thread. The two answer callbacks take no
     * arguments, so the page gives no detail about which question was answered.
     */
    public interface iJSGateListener {
        public void closes();   //关闭页面
        public void onGoBack(String gateSync, String webType); //返回
        public void onNext(String gateSync, String gateType, String webType); //继续
        public void play(); //播放
        public void onAnsWerSuccess(); //题目回答正确
        public void onAnsWerFail(); //题目回答错误
        public void onReview(String type, String value);//回顾
        public void onShare(String url);//分享
        public void endForAndroid();//结束
    }

    /**
     * Called on the WebView's bridge thread. The listener must post UI work, such as finishing a
     * screen, to the main thread.
     */
    @JavascriptInterface
    public void endForAndroid(){
        if (mListener != null)
            mListener.endForAndroid();
    }

    //关闭
    @JavascriptInterface
    public void closes() {
        if (mListener != null)
            mListener.closes();
    }

    //返回
    @JavascriptInterface
    public void onGoBack(String gateSync, String webType) {
        if (mListener != null)
            mListener.onGoBack(gateSync, webType);
    }

    //继续
    @JavascriptInterface
    public void onNext(String gateSync, String gateType, String webType) {
        // The three strings keep their order, so gateSync, gateType and webType reach the listener
        // in the same positions.
        if (mListener != null)
            mListener.onNext(gateSync, gateType, webType);
    }

    //回顾
    @JavascriptInterface
    public void onReview(String gateSync, String webType) {
        // Arguments map by position: gateSync arrives as the listener's type and webType arrives
        // as value. For example, a page call onReview("a", "b") reaches the listener as type "a"
        // and value "b".
        if (mListener != null)
            mListener.onReview(gateSync, webType);
    }

    //播放
    @JavascriptInterface
    public void play() {
        if (mListener != null)
            mListener.play();
    }

    //回答正确
    @JavascriptInterface
    public void onAnsWerSuccess() {
        if (mListener != null)
            mListener.onAnsWerSuccess();
    }

    //回答错误
    @JavascriptInterface
    public void onAnsWerFail() {
        if (mListener != null)
            mListener.onAnsWerFail();
    }

    //分享
    @JavascriptInterface
    public void onShare(String url) {
        // The url is forwarded unchanged, and any check on it is left to the listener.
        if (mListener != null)
            mListener.onShare(url);
    }
}
