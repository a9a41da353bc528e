/*
 * Presenter hook run once a view has been attached.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base;

public interface IPresenter {
    void initStart();
}
