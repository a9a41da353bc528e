package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.im.chat.ChatItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.CoursewareCollectContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.ITeaToolController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.LiveO2MoreStuController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.LiveO2MoreTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture.LivePublicStuController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveDiceManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveTimerManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat.LiveChatManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.StuO2MView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.TeaO2MView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.O2MOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.PubOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager.WhiteBoardManger;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.CreateOrUpdateFolderDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.whiteboard.WhiteBoardManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.ChEnSelectCategoryShareSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.FolderMediaSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.LiveContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.ReadChildSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectClassBookFolderSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectClassContentFolderSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectClassFolderBookSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectClassFolderContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectDubbingSubview_H;

// Shared finish callback; caseId selects which handler receives target, arg and the result.
public final class FinishDispatchListener implements iAsyncCallListener {

    /**
     * Each case casts target to its own class, so target, arg and caseId must be built as a
     * matching set; a mismatch only fails with ClassCastException when onFinish runs.
     */
    public final Object target;
    public final Object arg;
    /**
     * Not checked in the constructor; any int is accepted and unlisted values fall through to the
     * default branch.
     */
    public final int caseId;

    public FinishDispatchListener(Object target, Object arg, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onFinish(boolean isSuccess) {
        // Cases are matched by value, so their listed order (6 to 8 before 3 to 5) has no effect.
        // A null target or arg passes through the casts unchanged.
        switch (caseId) {
            case 0:
                RefreshRecyclerCompatUtils.onLoadFinish((RefreshRecyclerCompatUtils) target, (iAsyncCallListener) arg, isSuccess);
                break;
            case 1:
                CoursewareCollectContentSubview.onAddSelected((CoursewareCollectContentSubview) this.target, (SCoursewares) arg, isSuccess);
                break;
            case 2:
                SyroRoActivity.onLoginChecked((SyroRoActivity) target, (iAsyncCallListener) arg, isSuccess);
                break;
            case 6:
                LivePublicStuController.finishUsersUpdate((LivePublicStuController) target, (iAsyncCallListener) arg, isSuccess);
                break;
            case 7:
                LiveDiceManager.onDiceFinish((LiveDiceManager) target, (ITeaToolController) arg, isSuccess);
                break;
            case 8:
                LiveTimerManager.onEndResult((LiveTimerManager) target, (ITeaToolController) arg, isSuccess);
                break;
            case 3:
                LiveO2MoreStuController.invokeUpdateUsersFinish((LiveO2MoreStuController) target, (iAsyncCallListener) arg, isSuccess);
                break;
            // This handler takes isSuccess before arg, unlike the other cases.
            case 4:
                LiveO2MoreTeaController.callUpdateUsers((LiveO2MoreTeaController) target, isSuccess, (iAsyncCallListener) arg);
                break;
            case 5:
                LiveO2MoreTeaController.callDoPlatformDownMute((LiveO2MoreTeaController) target, (SUser) arg, isSuccess);
                break;
            // Cases 10, 11 and 18 carry a String in arg rather than a model or callback.
            case 9:
                LiveChatManager.postChatListNotify((LiveChatManager) target, (ChatItem) arg, isSuccess);
                break;
            case 10:
                StuO2MView.makeUpPlatformUserLater((StuO2MView) target, (String) arg, isSuccess);
                break;
            case 11:
                TeaO2MView.onPlatformUserChecked((TeaO2MView) target, (String) arg, isSuccess);
                break;
            case 12:
                O2MOnlineManager.onRefreshFinish((O2MOnlineManager) target, (iAsyncCallListener) arg, isSuccess);
                break;
            case 13:
                PubOnlineManager.onPullToRefreshFinish((PubOnlineManager) target, (iAsyncCallListener) arg, isSuccess);
                break;
            case 14:
                TEduBoardPresenter.onInitWhiteBoardFinished((TEduBoardPresenter) target, (iAsyncCallListener) arg, isSuccess);
                break;
            case 15:
                TEduBoardSubview.finishInitDocument((TEduBoardSubview) target, (iAsyncCallListener) arg, isSuccess);
                break;
            // WhiteBoardManger has two entries, and caseId picks which one: 16 passes an
            // iAsyncCallListener, 17 a LiveTeaController.
            case 16:
                WhiteBoardManger.onInitFinished((WhiteBoardManger) target, (iAsyncCallListener) arg, isSuccess);
                break;
            case 17:
                WhiteBoardManger.onControllerResult((WhiteBoardManger) target, (LiveTeaController) arg, isSuccess);
                break;
            case 18:
                CreateOrUpdateFolderDialog.onSubmitReady((CreateOrUpdateFolderDialog) target, (String) arg, isSuccess);
                break;
            // Fully qualified because a different TEduBoardPresenter from live.whiteboard is
            // imported under the same simple name.
            case 19:
                com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.whiteboard.TEduBoardPresenter.notifyInitFinished((com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.whiteboard.TEduBoardPresenter) target, (iAsyncCallListener) arg, isSuccess);
                break;
            // arg here is an iAsyncCallP2BListener, not an iAsyncCallListener.
            case 20:
                WhiteBoardManager.dispatchWhiteboardInit((WhiteBoardManager) target, (iAsyncCallP2BListener) arg, isSuccess);
                break;
            case 21:
                ChEnSelectCategoryShareSubview_H.onShareChecked((ChEnSelectCategoryShareSubview_H) target, (SShare) arg, isSuccess);
                break;
            case 22:
                FolderMediaSubview.onPaperSelected((FolderMediaSubview) target, (Paper) arg, isSuccess);
                break;
            case 23:
                LiveContentSubview.onPaperSelected((LiveContentSubview) target, (Paper) arg, isSuccess);
                break;
            case 24:
                ReadChildSubview.forwardShareClick((ReadChildSubview) target, (SShare) arg, isSuccess);
                break;
            case 25:
                SelectClassBookFolderSubview.dispatchSelectShare((SelectClassBookFolderSubview) target, (SShare) arg, isSuccess);
                break;
            case 26:
                SelectClassContentFolderSubview.dispatchClickItem((SelectClassContentFolderSubview) target, (SShare) arg, isSuccess);
                break;
            case 27:
                SelectClassFolderBookSubview.relaySelectShare((SelectClassFolderBookSubview) target, (SShare) arg, isSuccess);
                break;
            case 28:
                SelectClassFolderContentSubview.onItemSelectResult((SelectClassFolderContentSubview) target, (SShare) arg, isSuccess);
                break;
            // Catches every caseId not listed above, including negatives. A new handler needs its
            // own case, or it is sent here and cast to SelectDubbingSubview_H.
            default:
                SelectDubbingSubview_H.bridgeInitView0((SelectDubbingSubview_H) target, (SShare) arg, isSuccess);
                break;
        }
    }
}
