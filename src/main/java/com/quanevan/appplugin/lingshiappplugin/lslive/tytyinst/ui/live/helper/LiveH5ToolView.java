/*
 * Base for web-based tool panels. A subclass's init() binds a draggable container, head bar,
 * title, close text, X5 web view and its helper, and the methods here send loading, JavaScript
 * calls, load listeners and close clicks through them. load makes the container visible and
 * closeH5ToolView hides it, and isShowing reports that visibility.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.X5WebView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.JSTool;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.X5WebviewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.DragLayout;

public abstract class LiveH5ToolView {

    public BaseActivity mActivity;

    protected AutoFrameLayout mAflHeadBar;
    protected TextView mTvClose;
    protected TextView mTvTitle;
    protected X5WebView mWebView;
    protected DragLayout mWebToolContainer;
    protected X5WebviewHelper mWebviewHelper;

    /**
     * Name under which the JSTool bridge is exposed to page scripts.
     */
    private final String JS_TOOL_NAME = "external";

    //构造方法
    public LiveH5ToolView(BaseActivity activity) {
        mActivity = activity;
        // init() runs inside this constructor, before the subclass's own field initializers. It
        // must assign the protected fields, because every other method here uses them.
        init();
    }

    public abstract void init();

    public void load(String url) {
        // An empty or null URL is ignored and leaves the panel's visibility unchanged.
        if (TextUtils.isEmpty(url))
            return;
        mWebviewHelper.loadUrl(url);
        mWebToolContainer.setVisibility(View.VISIBLE);
    }

    public void loadJsFunc(String jsFunc) {
        if (TextUtils.isEmpty(jsFunc))
            return;
        mWebviewHelper.loadJsFunc(jsFunc);
    }

    public boolean isShowing() {
        // Returns false while the container has not been bound, instead of failing.
        if (mWebToolContainer == null)
            return false;
        return mWebToolContainer.getVisibility() == View.VISIBLE;
    }

    public void setHeadBarBg(int resId) {
        mAflHeadBar.setBackgroundResource(resId);
    }

    public void setOnH5LoadListener(X5WebviewHelper.x5WebViewLoadFinishListener finishListener, X5WebviewHelper.x5WebViewLoadFailListener failListener) {
        mWebviewHelper.addX5WebViewLoadFinishListener(finishListener);
        mWebviewHelper.addX5WebViewLoadFailListener(failListener);
    }

    public void closeH5ToolView() {
        mWebToolContainer.setVisibility(View.GONE);
    }

    public void addLiveToolJsInterface(JSTool jsTool) {
        mWebviewHelper.addJsInterface(jsTool, JS_TOOL_NAME);
    }

    public void setOnH5ToolCloseClickListener(final View.OnClickListener l) {
        // Forwards clicks on the close text to the given listener.
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onClick(v);
            }
        });
    }

    /** 设置/更改 头部title **/
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void switchCloseShow(final boolean show) {
        // Posted to the UI thread, unlike the other setters here, so it can be called from any
        // thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvClose.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    public <T extends View> T findView(int id) {
        // Passes the lookup to the activity, so subclasses can bind their layout views in init().
        return mActivity.findView(id);
    }
}
