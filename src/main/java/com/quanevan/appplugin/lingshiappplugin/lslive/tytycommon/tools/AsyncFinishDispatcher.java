package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.ExamPapersSelectH5ParentActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.GroupContentLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.MusicCourseGroupTabSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveStuController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o.TeaO2OView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView.TeaPublicView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.ChEnSelectCategoryShareSubview_H;

// Forwards onFinish to one of several static handlers, chosen by index.
public final class AsyncFinishDispatcher implements iAsyncCallListener {
    /**
     * Fixed at construction and chosen by each creator. The numbering is a contract, so reordering
     * or inserting cases changes which handler runs for existing callers.
     */
    public final int index;

    /**
     * No range check; any int is accepted here, and an unlisted one does nothing.
     */
    public AsyncFinishDispatcher(int i) {
        this.index=i;
    }

    /**
     * Keeps no state, so one instance can handle repeated completions. The flag is passed through
     * unchanged.
     */
    @Override
    public final void onFinish(boolean ret){
        // Every case returns immediately, so exactly one handler runs per call and there is no
        // fall-through.
        switch (index){
            case 4:
                ExamPapersSelectH5ParentActivity.onGetDataResult(ret);
                return;
            case 6:
                GroupContentLesson.notifyFinish(ret);
                return;
            case 7:
                MusicCourseGroupTabSubview.onSearchFlagChanged(ret);
                return;
            case 8:
                MusicCourseGroupTabSubview.onSearchStateChanged(ret);
                return;
            case 9:
                LiveStuController.ignoreCourseCheck(ret);
                return;
            case 10:
                LiveStuController.ignoreLiveStateSync(ret);
                return;
            case 11:
                LiveStuController.ignoreRefreshRoom(ret);
                return;
            case 12:
                LiveSuperController.dispatchHeartbeatRetryIgnored(ret);
                return;
            case 13:
                LiveSuperController.dispatchBeginLiveIgnored(ret);
                return;
            case 18:
                TeaO2OView.dispatchStuPlaceFlowerResult(ret);
                return;
            case 19:
                TeaO2OView.dispatchStuFlowerResult(ret);
                return;
            case 20:
                TeaO2OView.dispatchMuteAllAudioResult(ret);
                return;
            case 21:
                TeaPublicView.callShowWindowEmptyFour(ret);
                return;
            case 22:
                TeaPublicView.callShowWindowEmptyFive(ret);
                return;
            case 23:
                TEduBoardPresenter.dispatchWhiteBoardLogged(ret);
                return;
            case 26:
                SelectBookActivity_H.dispatchRecentUseToggled(ret);
                return;
            case 28:
                ChEnSelectCategoryShareSubview_H.onDefaultCallback(ret);
                return;
        }
    }
}
