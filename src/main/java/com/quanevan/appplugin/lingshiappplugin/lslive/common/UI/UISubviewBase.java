/*
 * Base for a piece of UI hosted inside a BaseActivity. It holds the root view, the host activity
 * and the callbacks registered for messages. Creation runs onCreateView and then the subclass's
 * initView. The text and theme setters pass resource ids to the host's dynamicAddView, so skin
 * resources are applied to the view. onDestoryView releases every message registration and drops
 * the host, so the helpers that check for null do nothing until resumeSubview supplies a host
 * again.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.subview.iSubviewStatusListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.MessageCallbackHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.iMessageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.IDynamicNewView;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base.AttrFactory;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.iMarkLanguageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.util.ArrayList;

public abstract class UISubviewBase implements iSubviewStatusListener, iMarkLanguageView {
    /**
     * The container given to onCreateView, which stays null when the subview is built through
     * createView.
     */
    protected ViewGroup mContainer;
    protected View mView;
    protected BaseActivity mHostActivity;
    /**
     * This is the same object as mHostActivity, seen through the skin interface, and both are
     * cleared and restored together.
     */
    private IDynamicNewView mDynamicSkinView;
    /**
     * One holder is kept for each registerMessage call, until onDestoryView releases it.
     */
    private ArrayList<MessageCallbackHolder> mMsgCallbackHolder = new ArrayList<>();

    public UISubviewBase(BaseActivity activity) {
        mHostActivity = activity;
        mDynamicSkinView = activity;
    }

    /**
     * When no skin host is set, as after onDestoryView, this only logs an error and leaves the
     * view unchanged.
     */
    private void dynamicAddView(View view, String valuesType, int resId) {
        if (mDynamicSkinView != null) {
            mDynamicSkinView.dynamicAddView(view, valuesType, resId);
        } else {
            Log.e("UISubviewBase", "当前UI不支持更换皮肤");
        }
    }

    /**
     * onCreateView runs first so that mContainer and mView are set before initView reads them.
     */
    public void createInContainer(ViewGroup view) {
        onCreateView(view);
        initView();
    }

    /**
     * This matches createInContainer without a parent, so mContainer ends up null.
     */
    public void createView() {
        onCreateView(null);
        initView();
    }

    public void dismissLoading() {
        if (mHostActivity != null) {
            mHostActivity.dismissLoadingView();
        }
    }

    /**
     * The cast is unchecked, so the caller's assignment picks the type: TextView t = findView(id)
     * on an ImageView id throws ClassCastException at that assignment. mView must already be set.
     */
    public <TYPE> TYPE findView(int id) {
        return (TYPE) mView.findViewById(id);
    }

    public BaseActivity getActivity() {
        return mHostActivity;
    }

    public LayoutInflater getLayoutInflater() {
        return mHostActivity.getLayoutInflater();
    }

    public abstract void initView();

    public String getString(int resd) {
        return getActivity().getString(resd);
    }

    public View getView() {
        return mView;
    }

    /**
     * This is for a root view built outside onCreateView: the view is stored first so that
     * initView can use findView.
     */
    public void initView(View view) {
        mView = view;
        initView();
    }

    /**
     * Only VISIBLE counts as showing, so an INVISIBLE or GONE view, or no view at all, gives
     * false.
     */
    public boolean isShowing() {
        return mView != null && mView.getVisibility() == View.VISIBLE;
    }

    public boolean isViewInited() {
        return mView != null;
    }

    public boolean isValid() {
        return mView != null;
    }

    /**
     * The base version only records the container and returns mView as it already stands, which is
     * null unless setView or initView has run.
     */
    public View onCreateView(ViewGroup container) {
        mContainer = container;
        return mView;
    }

    /**
     * After this call the null-guarded helpers such as showLoading or startActivity do nothing,
     * and the theme setters only log. The list is cleared, so a second call releases nothing.
     */
    public void onDestoryView() {
        mHostActivity = null;
        mDynamicSkinView = null;
        for (MessageCallbackHolder msgHolder : mMsgCallbackHolder) {
            msgHolder.release();
        }

        mMsgCallbackHolder.clear();
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onShowTab(boolean animate) {
    }

    public void onStop() {
    }

    public void postDelayed(Runnable r, int dur) {
        // The post goes through the shared main handler and not through the host, so it still runs
        // after onDestoryView. dur is in milliseconds.
        CommonGlobal.sInst.mainHandler.postDelayed(r, dur);
    }

    public void registerMessage(int msgType, iMessageCallback callback) {
        // The holder is kept so that the registration is released on destroy. Registering the same
        // type twice keeps two holders.
        mMsgCallbackHolder.add(CommonGlobal.sInst.messageHandler.registerMessage(msgType, callback));
    }

    public void reloadSubviewData() {
    }

    /**
     * The host is restored and also serves again as the skin view.
     */
    public void resumeSubview(BaseActivity activity) {
        mHostActivity = activity;
        mDynamicSkinView = activity;
    }

    public void runOnUiThread(Runnable r) {
        if (mHostActivity != null) {
            mHostActivity.runOnUiThread(r);
        }
    }

    public void setText(int viewId, int textId) {
        // The view must be a TextView or the cast throws. The text is bound through the skin
        // system instead of being set directly.
        setText((TextView) findView(viewId), textId);
    }

    public void setText(TextView view, int textId) {
        dynamicAddView(view, AttrFactory.TEXT_ATTR, textId);
    }

    public void setThemeBackground(View view, int drawableId) {
        dynamicAddView(view, AttrFactory.BACKGROUND_ATTR, drawableId);
    }

    public void setThemeBackground(int viewId, int drawableId) {
        dynamicAddView(findView(viewId), AttrFactory.BACKGROUND_ATTR, drawableId);
    }

    public void setThemeImageResource(View view, int drawableId) {
        try {
            dynamicAddView(view, AttrFactory.SRC_ATTR, drawableId);
        } catch (ClassCastException e) {
        }
    }

    public void setThemeImageResource(int viewId, int drawableId) {
        setThemeImageResource((ImageView) findView(viewId), drawableId);
    }

    public void setThemeTextColor(TextView view, int colorId) {
        dynamicAddView(view, AttrFactory.TEXT_COLOR_ATTR, colorId);
    }

    public void setView(View view) {
        mView = view;
    }

    public void setViewVisible(View view, boolean visible) {
        if (view != null) {
            // false means GONE, so the view also gives up its layout space. A null view is
            // ignored.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setVisibility(int visiblity) {
        if (mView != null) {
            mView.setVisibility(visiblity);
        }
    }

    public void showLoading() {
        if (mHostActivity != null) {
            mHostActivity.showLoadingView();
        }
    }

    public void startActivity(Intent intent) {
        if (mHostActivity != null) {
            mHostActivity.startActivity(intent);
        }
    }

    public void startActivityForResult(Intent intent, ActivityForResult.ResultListener listener) {
        if (mHostActivity != null) {
            mHostActivity.startActivityForResult(intent, listener);
        }
    }

    public void toastLong(String message) {
        ToastUtils.toastLong(getActivity(), message);
    }

    public void toastLong(int id) {
        // The int overloads resolve the text through SkinResourcesUtils, while the String
        // overloads show the message as given.
        ToastUtils.toastLong(mHostActivity, SkinResourcesUtils.getString(id));
    }

    public void toastShort(int id) {
        ToastUtils.toastShort(mHostActivity, SkinResourcesUtils.getString(id));
    }

    public void toastShort(String message) {
        ToastUtils.toastShort(getActivity(), message);
    }
}
