/*
 * Shows a help web page for the prize feature in a WebView, with a close button that acts like the
 * back key; the page URL is built from the session role and the current kids settings.
 */
package com.quanevan.tyty.inst.ui.prize.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import android.webkit.WebSettings;

import da.WebViewHelper;
import orientation.LayoutSelector;
import tracking.ClickTracker;

public class HelpActivity extends BaseActivity {
    private ColorFiltImageView closeButton;

    public static void start(BaseActivity context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
    }

    /**
     * Role code: parents and admins get "a", teachers "t", everyone else "s". The d parameter is
     * fixed to "i", and lan and sm come from the language and subject model settings, so a teacher
     * gets ".../ph/index.htm?r=t&d=i&lan=...&sm=...".
     */
    private String buildUrl() {
        String r = AppConfig.session.isParent() || AppConfig.session.isAdmin() ? "a" : (AppConfig.session.isTeacher() ? "t" : "s");
        String url = GlobalConfig.urls.MediaWebServerUrl + "/ph/index.htm?r=" + r + "&d=i" + "&lan=" + AppConfig.kidsSetting.language.toString() + "&sm=" + AppConfig.kidsSetting.subjectModel;
        return url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LayoutSelector chooses between the two help layouts.
        setContentView(LayoutSelector.select(R.layout.activity_prize_help, R.layout.activity_prize_help_port));

        closeButton = (ColorFiltImageView) findViewById(R.id.help_prize_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                onBackPressed();
            }
        });

        WebViewHelper webViewHelper = new WebViewHelper(activity, R.id.prize_help_view, R.id.prize_help_webview);
        ClickTracker.loadUrl(webViewHelper, buildUrl());
        WebSettings webSettings = webViewHelper.getWebView().getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Caching is turned off so the help page is fetched from the network each time.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

}
