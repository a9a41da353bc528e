/*
 * Ties a dialog presenter to MDialogViewInterface with LiveNowParameter as its parameter type;
 * initParameter does nothing and the parameter class adds no fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.Mdialog;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.ParameterPresenter;

public class MDialogPresenter extends ParameterPresenter<MDialogViewInterface, MDialogPresenter.LiveNowParameter> {


    @Override
    public void initParameter() {

    }

    public static class LiveNowParameter extends PresenterParameter {


    }
}
