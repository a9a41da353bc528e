/*
 * View contract for the dialog presenter; it adds nothing to BaseView.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.Mdialog;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;

public interface MDialogViewInterface extends BaseView {

}
