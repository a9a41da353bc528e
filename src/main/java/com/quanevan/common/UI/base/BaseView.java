package com.quanevan.common.UI.base;

/**
 * The view side of a presenter: what a presenter may ask its screen to show.
 */
public interface BaseView {
    void showToast(String message);

    void showLongToast(String message);

    void showLoading();

    void hideLoading();
}
