/*
 * Adds a presenter to BaseActivity. After the base onCreate, createPresenter is called and a
 * non-null result is attached to this activity as its view. BaseView's loading and toast calls are
 * routed to the base loading view and to ToastUtils.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;

public abstract class BaseMVPActivity<V extends BaseView,P extends BasePresenter<V>> extends BaseActivity implements BaseView{
    public P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base setup, so the presenter sees a fully initialised activity; a null
        // presenter is simply not attached.
        mPresenter =  createPresenter();
        if (mPresenter != null) {
            // noinspection unchecked
            mPresenter.attachView((V) this);
        }
    }

    public abstract P createPresenter();


    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingView();
    }


    @Override
    public void showShortToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }


    @Override
    public void showLongToast(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * Null or empty messages are skipped, and the toast uses the application context.
     */
    public void showToast(final String message, final int duration) {
        if (getActivity() == null) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
           ToastUtils.makeText(getActivity().getApplicationContext(), message, duration).show();
        }
    }
}
