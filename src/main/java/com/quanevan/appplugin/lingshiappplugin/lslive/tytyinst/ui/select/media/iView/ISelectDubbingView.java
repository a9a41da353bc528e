/*
 * View contract with the same three calls as the category share view: show a category menu, reset
 * the data, and set the header button title.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;

/**
 *          - 选择配音view
 */

public interface ISelectDubbingView extends BaseView {
    void showCategoryMenu(String[] categoryMenu);
    void resetData();
    void resetHeaderBtnTitle(String title);
}
