/*
 * Base for subviews paired with a presenter. initView creates the presenter through the subclass's
 * createPresenter if none exists and attaches this subview to it as the view. onDestoryView runs
 * the base teardown before telling the presenter to destroy itself. It also shows toasts against
 * the host activity.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.subview;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;

public abstract class BaseMVPSubview<V extends BaseView, P extends BasePresenter<V>> extends UISubviewBase {
    public P mPresenter;

    public BaseMVPSubview(BaseActivity activity) {
        super(activity);
    }

    public void initPresenter() {
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
    }

    @Override
    public void initView() {
        initPresenter();
        if (mPresenter != null) {
            // Unchecked cast: the subclass must itself implement V, or the presenter holds a view
            // of the wrong type.
            mPresenter.attachView((V)this);
        }
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        // A null presenter from createPresenter is tolerated here and in initView.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    public void showToast(String message, int duration) {
        if (getActivity() != null) {
            // Skips null or empty messages, and does nothing while getActivity returns null.
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.makeText(getActivity(), message, duration).show();
            }
        }
    }

    public abstract P createPresenter();
}
