package com.quanevan.appplugin.lingshiappplugin.lslive.txlive;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.CoursewareCollectContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.ManageBooksUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.PublicMetrialSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.ClassFolderMetrilSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveForestallTeaManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveInviteDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter.SelectBookPresenter;
import com.quanevan.appplugin.lingshiappplugin.native_channel.native_window.ShowNativeWindowCommand;

// Forwards an async finish result to the handler of the target chosen by selector
public final class AsyncFinishDispatcher implements iAsyncCallListener {

    /**
     * Chooses the handler in onFinish: 0 to 11 each select one class, and any other value goes to
     * the native window command.
     */
    public final int selector;
    /**
     * Must be an instance of the class that selector names, or the cast in onFinish throws
     * ClassCastException.
     */
    public final Object target;

    public AsyncFinishDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onFinish(boolean b) {
        // The result b is passed on unchanged. An unknown selector does not fail here; it falls to
        // default and still casts target.
        switch(selector) {
            case 0:
                LSIMConversation.handleHistoryResult((LSIMConversation)target, b);
                break;
            case 1:
                CoursewareCollectContentSubview.onResetRequested((CoursewareCollectContentSubview)target, b);
                break;
            case 2:
                ManageBooksUtil.handleDownloadResult((ManageBooksUtil)target, b);
                break;
            case 3:
                PublicMetrialSubview_H.onOpenShareResult((PublicMetrialSubview_H)target, b);
                break;
            case 4:
                ClassFolderMetrilSubview.handleAsyncFinish((ClassFolderMetrilSubview)target, b);
                break;
            case 5:
                SyroRoActivity.runInitView((SyroRoActivity)target, b);
                break;
            case 6:
                LiveTeaController.onLiveStatusInit((LiveTeaController)target, b);
                break;
            case 7:
                LiveForestallTeaManager.handleAsyncFinish((LiveForestallTeaManager)target, b);
                break;
            case 8:
                LiveInviteDialog.dismissLoadingAfterWait((LiveInviteDialog)target, b);
                break;
            case 9:
                TEduBoardPresenter.onInitWhiteBoardOpened((TEduBoardPresenter)target, b);
                break;
            case 10:
                TEduBoardSubview.refreshPageControl((TEduBoardSubview)target, b);
                break;
            case 11:
                SelectBookPresenter.handleInitBooksReady((SelectBookPresenter)target, b);
                break;
            default:
                ShowNativeWindowCommand.onScanPermissionResult((ShowNativeWindowCommand)target, b);
        }
    }
}
