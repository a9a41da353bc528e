package com.quanevan.tyty.common.customView.Mdialog;

import com.quanevan.common.UI.base.ParameterPresenter;

/**
 * Has no members of its own. Both ParameterPresenter type parameters are Object.
 */
public class MDialogPresenter extends ParameterPresenter<Object, Object> {
}
