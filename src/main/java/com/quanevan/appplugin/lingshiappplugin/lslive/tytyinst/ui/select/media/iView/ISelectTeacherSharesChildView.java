/*
 * View contract for a child list that the caller can reload, move to its next page, or finish
 * selecting from.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;

/**
 *          - 老师分享 子列表
 */

public interface ISelectTeacherSharesChildView extends BaseView {
    void reloadData();
    void nextPage();
    void onFinishSelect();
}
