/*
 * Binds the dice layout's container, head bar, title, close button and X5 web view to the shared
 * H5 tool fields. It also builds the web view helper over that same container and web view, so the
 * base view class can drive the dice page.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.X5WebView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.X5WebviewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.DragLayout;

public class LiveDiceView extends LiveH5ToolView {
    public LiveDiceView(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void init() {
        mWebToolContainer = (DragLayout) findView(AppResources.id.live_dice_container);
        mAflHeadBar = (AutoFrameLayout) findView(AppResources.id.afl_dice_head_bar);
        mTvTitle = (TextView) findView(AppResources.id.tv_dice_title);
        mTvClose = (TextView) findView(AppResources.id.tv_dice_close);
        mWebView = (X5WebView) findView(AppResources.id.wv_dice);
        // The helper takes the same container and web view ids that were looked up above, so both
        // refer to the same views.
        mWebviewHelper = new X5WebviewHelper(mActivity,AppResources.id.live_dice_container, AppResources.id.wv_dice, false);
    }
}
