package com.quanevan.tyty.inst.Utils;

import android.app.Activity;
import com.tencent.smtt.sdk.WebView;

/**
 * Stand-in: the exam screen attaches its page's web view here while the page is open and
 * releases it when the screen closes. The tree holds no rule for what more the helper does with
 * the page, so it only keeps the screen and the view between attach and release.
 */
public class ExamWebHelper {

    private Activity activity;
    private WebView webView;

    public void attach(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void release() {
        activity = null;
        webView = null;
    }
}
