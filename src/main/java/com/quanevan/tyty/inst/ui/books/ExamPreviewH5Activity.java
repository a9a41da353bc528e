/*
 * Shows a single exam page. It reads the "enterUrl" extra, rewrites it with
 * ExamUrlUtils.buildRoleUrl, and loads it in a web view. The web view's "exercise" bridge is a
 * JSPreview that finishes the activity when the page calls it.
 */
package com.quanevan.tyty.inst.ui.books;

import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.JSPreview;
import da.WebViewHelper;
import tracker.ClickTracker;

public class ExamPreviewH5Activity extends BaseActivity {
    private WebViewHelper webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_exam_preview_h5);
        url = getIntent().getStringExtra("enterUrl");
        url = ExamUrlUtils.buildRoleUrl(url);
        webView = new WebViewHelper(this, R.id.layout_parent, R.id.priview_webview, false);
        webView.addBridge(new JSPreview(() -> finish()), "exercise");
        ClickTracker.loadUrl(webView, url);
    }
}
