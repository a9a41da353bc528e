package com.quanevan.tyty.inst.ui.word;

import android.webkit.JavascriptInterface;

/**
 * The bridge the word gate page calls (added as "exercise"): each page event goes to the listener
 * as it comes, on the web view's own thread; the listener moves to the UI thread where it needs to.
 */
public class GateJsBridge {

    public interface Listener {
        void onStart();

        void onShare(String data);

        void onNext(String level, String crown, String id);

        void onCompleted(String level, String crown);

        void onReady();

        void onSubmitted();

        void onExit();

        void onComplete(String level, String crown);

        void onStop();
    }

    private final Listener listener;

    public GateJsBridge(Listener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void onStart() {
        listener.onStart();
    }

    @JavascriptInterface
    public void onShare(String data) {
        listener.onShare(data);
    }

    @JavascriptInterface
    public void onNext(String level, String crown, String id) {
        listener.onNext(level, crown, id);
    }

    @JavascriptInterface
    public void onCompleted(String level, String crown) {
        listener.onCompleted(level, crown);
    }

    @JavascriptInterface
    public void onReady() {
        listener.onReady();
    }

    @JavascriptInterface
    public void onSubmitted() {
        listener.onSubmitted();
    }

    @JavascriptInterface
    public void onExit() {
        listener.onExit();
    }

    @JavascriptInterface
    public void onComplete(String level, String crown) {
        listener.onComplete(level, crown);
    }

    @JavascriptInterface
    public void onStop() {
        listener.onStop();
    }
}
