/*
 * Callbacks a presenter uses to show toasts and a loading indicator on its view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base;

public interface BaseView {
    void showShortToast(String message);

    void showLongToast(String message);

    void showLoading();

    void dismissLoading();
}
