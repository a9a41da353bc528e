/*
 * Builds a subview's view from a layout resource id, in one of several ways: inflate and attach,
 * inflate only, inflate with the container's layout params, or just record the container. A layout
 * id of 0 skips inflation in each of them, leaving mView as it was. Loading and toast calls from
 * the presenter-facing view interface are passed to the host activity and base class.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.subview.BaseMVPSubview;

public abstract class UIResSubview<V extends BaseView, P extends BasePresenter<V>> extends BaseMVPSubview<V, P> implements BaseView {
    private int mLayoutId;

    public UIResSubview(BaseActivity activity, int layoutId) {
        super(activity);
        mLayoutId = layoutId;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    @Override
    public View onCreateView(ViewGroup container) {
        // Inflated without a parent, so the root's layout params from the layout are not applied,
        // then attached when a container is given; initView is not called here.
        if (mLayoutId != 0) {
            mContainer = container;
            mView = getLayoutInflater().inflate(mLayoutId, null);
            if (mContainer != null) {
                mContainer.addView(mView);
            }
        }
        return mView;
    }


    public View onOnlyCreateView(ViewGroup container) {
        if (mLayoutId != 0) {
            mContainer = container;
            mView = getLayoutInflater().inflate(mLayoutId, null);
            initView();
        }
        return mView;
    }

    public void createInflateContainer(ViewGroup container) {
        if (mLayoutId != 0) {
            this.mContainer = container;
            // 适当延后inflate操作
            mView = getLayoutInflater().inflate(mLayoutId, mContainer, false);
        }
        // initView runs even when the layout id is 0, with whatever mView already holds; the view
        // is not added to the container.
        initView();
    }

    public void createdInitContainer(ViewGroup container) {
        if (mLayoutId != 0) {
            mContainer = container;
        }
        initView();
    }


    public void setLayoutId(int layoutId) {
        this.mLayoutId = layoutId;
        // The new view is added before the old one is removed, and initView runs again on the new
        // view.
        View view = getLayoutInflater().inflate(mLayoutId, null);
        if (mContainer != null) {
            mContainer.addView(view);
            mContainer.removeView(mView);
        }
        mView = view;
        initView();
    }

    @Override
    public void showLoading() {
        if (this.mHostActivity != null) {
            this.mHostActivity.showLoadingView();
        }
    }

    @Override
    public void dismissLoading() {
        if (this.mHostActivity != null) {
            this.mHostActivity.dismissLoadingView();
        }
    }

    @Override
    public void showShortToast(String content) {
        // 0 here and 1 in showLongToast pick the short and long duration in showToast.
        showToast(content, 0);
    }

    @Override
    public void showLongToast(String content) {
        showToast(content, 1);
    }

    @Override
    public P createPresenter() {
        return null;
    }
}
