package com.quanevan.tyty.common.customView.Mdialog;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.common.UI.base.ParameterPresenter;

/**
 * Has no members of its own. Its type parameters are the bounds of ParameterPresenter's.
 */
public class MDialogPresenter extends ParameterPresenter<BaseView, ParameterPresenter.Parameter> {
}
