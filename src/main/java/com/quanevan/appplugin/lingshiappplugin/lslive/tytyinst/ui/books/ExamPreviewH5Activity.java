package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;


import android.os.Bundle;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.JSPreview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.X5WebviewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.ExamUrlUtils;

public class ExamPreviewH5Activity extends BaseActivity {

    private X5WebviewHelper mWebviewHelper;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_exam_preview_h5);

        // The URL passed under the parent activity's ENTERURL key is rewritten by
        // teacherPreviewWithRole before loading. The JS interface is added before loadUrl, and
        // its callbacks go through a CallbackDispatcher bound to this activity.
        url = ExamUrlUtils.teacherPreviewWithRole(getIntent().getStringExtra(ExamPapersSelectH5ParentActivity.ENTERURL));
        mWebviewHelper = new X5WebviewHelper(this, R.id.layout_parent, R.id.priview_webview,false);
        mWebviewHelper.addJsInterface(new JSPreview(() -> finish()), "exercise");

        mWebviewHelper.loadUrl(url);
    }

}
