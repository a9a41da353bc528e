/*
 * View contract for a category share picker: the caller can show a menu of category names, reset
 * the data, and retitle the header button.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;

/**
 *          - 选择教材分享
 */

public interface ISelectCategoryShareView extends BaseView {
    void showCategoryMenu(String[] categoryMenu);
    void resetData();
    void resetHeaderBtnTitle(String title);
}
