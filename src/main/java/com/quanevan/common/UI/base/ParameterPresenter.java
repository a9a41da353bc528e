/*
 * Adds one typed parameter object to BasePresenter, which callers set and read back. It is null
 * until setParameter runs. Parameter is an empty base type for subclass fields.
 */
package com.quanevan.common.UI.base;

public abstract class ParameterPresenter<V extends BaseView, PARAMETER extends ParameterPresenter.Parameter> extends BasePresenter<V> {

    protected PARAMETER parameter;

    public PARAMETER getParameter() {
        return parameter;
    }

    public void setParameter(PARAMETER parameter) {
        this.parameter = parameter;
    }

    public static class Parameter {
        public Parameter() {
        }
    }
}
