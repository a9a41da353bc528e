/*
 * Full-screen web page whose URL comes from the ".Url" intent extra set by start. onCreate wires
 * the back button, then, if a URL exists, builds an H5WebView that inflates the web subview into
 * the container and loads the URL. onDestroy releases the helper through the page before the
 * activity is torn down.
 */
package com.quanevan.tyty.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.R;

import da.WebViewHelper;

import n1.ClickTracker;


public class CommonH5Activity extends BaseActivity {

    /**
     * The page view: subview_webview inflated into the screen's container, with a web helper on
     * its WebView. The helper is released when the screen is destroyed.
     */
    static class H5WebView {
        private final BaseActivity activity;
        private final String url;
        private WebViewHelper webHelper;

        public H5WebView(BaseActivity baseActivity, String url) {
            this.activity = baseActivity;
            this.url = url;
        }

        public void attachTo(ViewGroup container) {
            LayoutInflater.from(activity).inflate(R.layout.subview_webview, container, true);
            webHelper = new WebViewHelper(activity, R.id.h5_webview_frame, R.id.single_webview);
            // Inflation comes first, so the subview's views are already in the activity before the
            // helper is built with its view ids.
            webHelper.loadUrl(url);
        }

        public void onDestroy() {
            if (webHelper != null) {
                webHelper.destroy();
                // Clearing the reference makes a second onDestroy call do nothing.
                webHelper = null;
            }
        }
    }

    private H5WebView page;

    /**
     * 实例化H5WebView，渲染H5界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_h5);

        // The back button is wired before the URL check, so it is set even on the path that
        // finishes at once.
        findViewTyped(R.id.webview_back_btn).setOnClickListener(this::onBackClick);

        String url=getIntent().getStringExtra(".Url");
        if(url==null){
            // Without a URL the screen closes and page stays null, which onDestroy handles.
            finish();
            return;
        }

        ViewGroup frameLayout = findViewTyped(R.id.webview_container);
        page = new H5WebView(getActivity2(), url);
        page.attachTo(frameLayout);
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            page.onDestroy();
        }
        // The page is released before the superclass tears the activity down.
        super.onDestroy();
    }

    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        finish();
    }

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, CommonH5Activity.class);
        intent.putExtra(".Url",url);
        activity.startActivity(intent);
    }
}
