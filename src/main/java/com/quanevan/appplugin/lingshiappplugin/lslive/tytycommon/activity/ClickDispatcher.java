package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity;

import android.content.Context;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.listeners.PaidAuthorizeSaleListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.SplitActivityBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.WebErrorView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.PaidAuthorizeUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.CoursewareCollectContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.CoursewareCollectionSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.MusicCourseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.PublicMetrialSubview_H_V2;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.ActivityHeaderBaseBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.SelectClassesSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveForestallStuManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveTimerManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.player.LivingVodPlayer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.OnlineListHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.MicSwitchPopupWindow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog.VolumeSettingDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.view.LiveWhiteboardDocControlView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.ui.WebViewActivity;
import com.quanevan.appplugin.lingshiappplugin.share.sdk.PlatformPage;
import com.quanevan.appplugin.lingshiappplugin.share.sdk.port.PlatformPagePort;
import com.quanevan.appplugin.lingshiappplugin.share.ui.LSShareDialog;

/**
 * One listener class serving many screens: index picks which static handleViewClick receives the
 * click. target must be the type that index casts to, or onClick throws ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int index;
    public final Object target;

    public ClickDispatcher(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Indices 0 to 20 are fixed. Callers pass them as literals, so renumbering a case
        // misroutes their clicks. A new target needs its own case before default.
        switch (this.index) {
            case 0:
                MallActivity.handleViewClick((MallActivity) target, v);
                break;
            case 1:
                SplitActivityBase.handleViewClick((SplitActivityBase) target, v);
                break;
            case 2:
                // This index needs only a Context, so any Context may be passed as target.
                WebErrorView.finishActivity((Context) target, v);
                break;
            case 3:
                PaidAuthorizeUtils.handleViewClick((PaidAuthorizeSaleListener) target, v);
                break;
            case 4:
                CoursewareCollectContentSubview.handleViewClick((CoursewareCollectContentSubview) target, v);
                break;
            case 5:
                CoursewareCollectionSubview.handleViewClick((CoursewareCollectionSubview) target, v);
                break;
            case 6:
                MusicCourseActivity.handleViewClick((MusicCourseActivity) target, v);
                break;
            case 7:
                PublicMetrialSubview_H_V2.handleViewClick((PublicMetrialSubview_H_V2) target, v);
                break;
            case 8:
                ActivityHeaderBaseBar.handleViewClick((ActivityHeaderBaseBar) target, v);
                break;
            case 9:
                SelectClassesSubview_H.handleViewClick((SelectClassesSubview_H) target, v);
                break;
            case 10:
                LiveForestallStuManager.handleViewClick((LiveForestallStuManager) target, v);
                break;
            case 11:
                LiveTimerManager.handleViewClick((LiveTimerManager) target, v);
                break;
            case 12:
                LivingVodPlayer.handleViewClick((LivingVodPlayer) target, v);
                break;
            case 13:
                OnlineListHelper.handleViewClick((OnlineListHelper) target, v);
                break;
            case 14:
                MicSwitchPopupWindow.handleViewClick((MicSwitchPopupWindow) target, v);
                break;
            case 15:
                VolumeSettingDialog.handleViewClick((VolumeSettingDialog) target, v);
                break;
            case 16:
                TEduBoardSubview.handleViewClick((TEduBoardSubview) target, v);
                break;
            case 17:
                LiveWhiteboardDocControlView.ToolBoxAdapter.ItemViewHolder.handleViewClick((LiveWhiteboardDocControlView.ToolBoxAdapter.ItemViewHolder) target, v);
                break;
            case 18:
                WebViewActivity.handleViewClick((WebViewActivity) target, v);
                break;
            case 19:
                PlatformPage.handleViewClick((PlatformPage) target, v);
                break;
            case 20:
                PlatformPagePort.handleViewClick((PlatformPagePort) target, v);
                break;
            // Every unmatched index, including negative ones, goes to LSShareDialog, so a wrong
            // index shows up as a cast failure here.
            default:
                LSShareDialog.handleViewClick((LSShareDialog) target, v);
                break;
        }
    }
}
