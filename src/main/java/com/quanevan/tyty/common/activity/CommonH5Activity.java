package com.quanevan.tyty.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.R;

import da.RecordUiListener;

import n1.ClickTracker;

import u4.BaseBoardFragment;

/**
 * Shows the URL passed to start() in a web fragment hosted inside webview_container.
 */
public class CommonH5Activity extends BaseActivity {

    static class H5WebView extends BaseBoardFragment {
        private RecordUiListener webHelper;
        private String url;

        public H5WebView(BaseActivity baseActivity, String url) {
            super(baseActivity, R.layout.subview_webview);
            this.url = url;
        }

        @Override
        protected void initView() {
            webHelper=new RecordUiListener(getActivity2(), R.id.webview_container, R.id.single_webview);
            ClickTracker.loadUrl(webHelper,url);
        }

        @Override
        public void onDestroy() {
            // The web helper is released before the fragment's own teardown.
            webHelper.destroy();
            super.onDestroy();
        }
    }

    /**
     * 实例化H5WebView，渲染H5界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_h5);

        findViewTyped(R.id.webview_back_btn).setOnClickListener(this::onBackClick);

        // This key must match the one written in start(). Without a URL the screen closes
        // immediately.
        String url=getIntent().getStringExtra(".Url");
        if(url==null){
            finish();
            return;
        }

        ViewGroup frameLayout = findViewTyped(R.id.webview_container);
        new H5WebView(getActivity2(), url).attachTo(frameLayout);
    }

    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        finish();
    }

    /**
     * The URL is stored under ".Url" and read back in onCreate.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, CommonH5Activity.class);
        intent.putExtra(".Url",url);
        activity.startActivity(intent);
    }
}
