/*
 * Activity base pairing a view with a presenter: onCreate runs the full BaseActivity setup, then
 * builds the presenter through the subclass factory and attaches this activity as its view. The
 * view callbacks map toasts and loading onto BaseActivity's helpers.
 */
package com.quanevan.common.UI.activity;

import toast.ToastUtils;

import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.android.arouter.utils.TextUtils;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;

public abstract class BaseMVPActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity implements BaseView {
    public P presenter;
    protected abstract P createPresenter();
    public void showToastWithDuration(String message, int duration) {
        // Empty messages are dropped; getActivity2 returns this instance, so that check never
        // stops a toast, and the application context lets the toast outlive the activity.
        if (TextUtils.isEmpty(message) || getActivity2() == null) {
            return;
        }
        ToastUtils.makeText(getActivity2().getApplicationContext(), message, duration).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = createPresenter();
        if (presenter != null) {
            // The unchecked cast relies on the subclass implementing V; a null presenter is simply
            // left unattached.
            presenter.attachView((V)this);
        }

    }

    @Override
    public void showToast(String message) {
        showToastWithDuration(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showLongToast(String message) {
        showToastWithDuration(message, Toast.LENGTH_LONG);
    }

    @Override
    public void showLoading() {
        showProgressOnUi();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }
}
