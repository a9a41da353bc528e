/*
 * Points the fields of LiveH5ToolView at the timer's own layout views and web view, so the base
 * class logic drives the timer container.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.X5WebView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.X5WebviewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.DragLayout;

public class LiveTimerView extends LiveH5ToolView {

    public LiveTimerView(BaseActivity activity) {
        super(activity);
    }

    /**
     * Fills the inherited container, header, title, close button and web view fields from
     * timer-specific ids. It also builds the web view helper around the same container and web
     * view ids.
     */
    @Override
    public void init() {
        mWebToolContainer = (DragLayout) findView(AppResources.id.live_timer_container);
        mAflHeadBar = (AutoFrameLayout) findView(AppResources.id.afl_timer_head_bar);
        mTvTitle = (TextView) findView(AppResources.id.tv_timer_title);
        mTvClose = (TextView) findView(AppResources.id.tv_timer_close);
        mWebView = (X5WebView) findView(AppResources.id.wv_timer);
        mWebviewHelper = new X5WebviewHelper(mActivity, AppResources.id.live_timer_container, AppResources.id.wv_timer, false);
    }
}
