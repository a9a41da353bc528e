/*
 * Routes a View click to one of eight static handlers, picked by the integer index fixed at
 * construction, and passes that handler the stored target cast to its type along with the clicked
 * view. Both fields are final, so a given instance always reaches the same handler and the same
 * object.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity;

import android.content.Context;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.listeners.PaidAuthorizeSaleListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.WebErrorView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.PaidAuthorizeUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.CoursewareCollectContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.CoursewareCollectionSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.SelectClassesSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.player.LivingVodPlayer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.OnlineListHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.MicSwitchPopupWindow;

/**
 * One listener class serving many screens: index picks which static entry point receives the
 * click. target must be the type that index casts to, or onClick throws ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Only 2, 3, 4, 5, 9, 12, 13 and 14 have cases. Any other value, such as 0 or 10, matches
     * nothing, and the click is ignored without error.
     */
    public final int index;
    /**
     * Held as Object and not checked by the constructor, so a wrong type only shows up when the
     * view is first clicked.
     */
    public final Object target;

    /**
     * Arguments come target first and index second, the reverse of the field order.
     */
    public ClickDispatcher(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Callers pass the indices as literals, so renumbering a case misroutes their clicks.
        switch (this.index) {
            // Needs only a Context, so any Activity can serve as the target for this case.
            case 2:
                WebErrorView.finishActivity((Context) target, v);
                break;
            case 3:
                PaidAuthorizeUtils.onSaleClick((PaidAuthorizeSaleListener) target, v);
                break;
            case 4:
                CoursewareCollectContentSubview.dispatchCloseClick((CoursewareCollectContentSubview) target, v);
                break;
            case 5:
                CoursewareCollectionSubview.onSearchBtnClick((CoursewareCollectionSubview) target, v);
                break;
            case 9:
                SelectClassesSubview_H.startSearchFromHeader((SelectClassesSubview_H) target, v);
                break;
            case 12:
                LivingVodPlayer.onViewClick((LivingVodPlayer) target, v);
                break;
            case 13:
                OnlineListHelper.handleCloseClick((OnlineListHelper) target, v);
                break;
            case 14:
                MicSwitchPopupWindow.performCloseClick((MicSwitchPopupWindow) target, v);
                break;
        }
    }
}
