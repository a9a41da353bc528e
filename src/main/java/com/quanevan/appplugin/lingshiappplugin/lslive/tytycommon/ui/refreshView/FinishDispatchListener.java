/*
 * Turns a boolean completion callback into a call to one of eight static handlers, each receiving
 * the stored target, the stored arg and the success flag. The caseId fixed at construction selects
 * the handler and therefore also fixes which classes target and arg must have. The listed cases
 * are sparse: 1, 2, 13, 14, 20, 21, 23 and 26.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.CoursewareCollectContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.PubOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.whiteboard.WhiteBoardManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.ChEnSelectCategoryShareSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.LiveContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectClassContentFolderSubview;

// Shared finish callback; caseId selects which handler receives target, arg and the result.
public final class FinishDispatchListener implements iAsyncCallListener {

    /**
     * The object handed to the selected static handler; its required class depends on caseId, for
     * example CoursewareCollectContentSubview for case 1 or SyroRoActivity for case 2.
     */
    public final Object target;
    /**
     * Payload whose required type also follows caseId: SCoursewares for 1, iAsyncCallListener for
     * 2, 13 and 14, iAsyncCallP2BListener for 20, SShare for 21 and 26, and Paper for 23.
     */
    public final Object arg;
    /**
     * Not checked in the constructor; any int is accepted and unlisted values do nothing.
     */
    public final int caseId;

    /**
     * Stores the values without checking them against caseId, so a wrong target or arg type shows
     * up only as a ClassCastException when onFinish runs.
     */
    public FinishDispatchListener(Object target, Object arg, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onFinish(boolean isSuccess) {
        // A null target or arg passes through the casts unchanged.
        switch (caseId) {
            case 1:
                CoursewareCollectContentSubview.dispatchAddSelected((CoursewareCollectContentSubview) this.target, (SCoursewares) arg, isSuccess);
                break;
            case 2:
                // In cases 2, 13 and 14 the arg is itself a listener, handed to the handler
                // together with isSuccess.
                SyroRoActivity.onLoginChecked((SyroRoActivity) target, (iAsyncCallListener) arg, isSuccess);
                break;
            case 13:
                PubOnlineManager.dispatchFinishLoad((PubOnlineManager) target, (iAsyncCallListener) arg, isSuccess);
                break;
            case 14:
                TEduBoardPresenter.dispatchWhiteBoardFinished((TEduBoardPresenter) target, (iAsyncCallListener) arg, isSuccess);
                break;
            case 20:
                WhiteBoardManager.dispatchWhiteboardInit((WhiteBoardManager) target, (iAsyncCallP2BListener) arg, isSuccess);
                break;
            case 21:
                ChEnSelectCategoryShareSubview_H.onShareChecked((ChEnSelectCategoryShareSubview_H) target, (SShare) arg, isSuccess);
                break;
            case 23:
                LiveContentSubview.dispatchPaperSelected((LiveContentSubview) target, (Paper) arg, isSuccess);
                break;
            case 26:
                // Shares the SShare payload type with case 21 but goes to a different class's
                // handler.
                SelectClassContentFolderSubview.dispatchClickItem((SelectClassContentFolderSubview) target, (SShare) arg, isSuccess);
                break;
        }
    }
}
