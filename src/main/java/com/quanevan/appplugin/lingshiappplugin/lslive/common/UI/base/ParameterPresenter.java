/*
 * Presenter that carries one typed parameter object; subclasses define PresenterParameter
 * subclasses, receive them through setParameter and read them in initParameter.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base;

public abstract class ParameterPresenter<V extends BaseView, PARAMETER extends ParameterPresenter.PresenterParameter> extends BasePresenter<V> {

    protected PARAMETER mParameter;

    public PARAMETER getParameter() {
        return mParameter;
    }

    public void setParameter(PARAMETER parameter) {
        mParameter = parameter;
    }

    public abstract void initParameter();

    public static class PresenterParameter {
    }
}
