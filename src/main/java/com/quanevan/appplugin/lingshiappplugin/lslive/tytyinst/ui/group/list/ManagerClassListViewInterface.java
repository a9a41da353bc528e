/*
 * View contract for the manager class list, told true or false when a class sort request finishes.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;

public interface ManagerClassListViewInterface extends BaseView {

    void sortClassComplete(boolean state);
}
