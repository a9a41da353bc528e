/*
 * Extends BaseView with the callback through which the presenter reports whether a class sort
 * succeeded.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;

public interface GroupListViewInterface extends BaseView {
    void sortClassComplete(boolean isSuccess);
}
