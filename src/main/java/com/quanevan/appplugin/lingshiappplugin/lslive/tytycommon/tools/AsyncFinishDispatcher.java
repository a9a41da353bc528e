package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.ExamPapersSelectH5ParentActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.ClassFolderMetrilSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.GroupContentLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.MusicCourseGroupTabSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveStuController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.TeaO2MView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o.TeaO2OView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView.TeaPublicView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.InnerCoursewareSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonCourseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.AmuseLearnSelectSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.ChEnSelectCategoryShareSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.ExamChildNewSubview;

// Forwards onFinish to one of several static handlers, chosen by index.
public final class AsyncFinishDispatcher implements iAsyncCallListener {
    /**
     * Fixed at construction and chosen by each creator. The numbering is a contract, so reordering
     * or inserting cases changes which handler runs for existing callers.
     */
    public final int index;

    /**
     * No range check; any int is accepted here.
     */
    public AsyncFinishDispatcher(int i) {
        this.index=i;
    }

    /**
     * Keeps no state, so one instance can handle repeated completions. The flag is passed through
     * unchanged.
     */
    @Override
    public final void onFinish(boolean z){
        // Every case returns immediately, so exactly one handler runs per call and there is no
        // fall-through.
        switch (index){
            case 0:
                KidsUtils.onThemeApplyFinish(z);
                return;
            case 1:
                KidsUtils.onHomePageUpdateNoop(z);
                return;
            case 2:
                KidsUtils.initSubModuleAfterHomeUpdate(z);
                return;
            case 3:
                KidsUtils.onHomePageUpdated(z);
                return;
            case 4:
                ExamPapersSelectH5ParentActivity.handleFlag(z);
                return;
            case 5:
                ClassFolderMetrilSubview.onFolderCallbackFinish(z);
                return;
            case 6:
                GroupContentLesson.notifyFinish(z);
                return;
            case 7:
                MusicCourseGroupTabSubview.onSearchFlagChanged(z);
                return;
            case 8:
                MusicCourseGroupTabSubview.onSearchStateChanged(z);
                return;
            case 9:
                LiveStuController.onCallbackFinish(z);
                return;
            case 10:
                LiveStuController.ignoreLiveStateSync(z);
                return;
            case 11:
                LiveStuController.ignoreRefreshRoom(z);
                return;
            case 12:
                LiveSuperController.onHeartbeatRetryIgnored(z);
                return;
            case 13:
                LiveSuperController.onBeginLiveIgnored(z);
                return;
            case 14:
                LiveTeaController.acceptCloseWhiteboardResult(z);
                return;
            case 15:
                LiveTeaController.acceptQuitActionResult(z);
                return;
            case 16:
                LiveTeaController.acceptQuitResult(z);
                return;
            case 17:
                TeaO2MView.onCallbackFinish(z);
                return;
            case 18:
                TeaO2OView.doNothingWithFlag(z);
                return;
            case 19:
                TeaO2OView.doNothingOnNew(z);
                return;
            case 20:
                TeaO2OView.doNothingOnShow(z);
                return;
            case 21:
                TeaPublicView.callShowWindowEmptyFour(z);
                return;
            case 22:
                TeaPublicView.callShowWindowEmptyFive(z);
                return;
            case 23:
                TEduBoardPresenter.onInitWhiteBoardLogged(z);
                return;
            case 24:
                InnerCoursewareSubview.onExplainAgcResult(z);
                return;
            case 25:
                SchoolCommonCourseSubview.onOpenAgcResult(z);
                return;
            case 26:
                SelectBookActivity_H.onRecentUseToggled(z);
                return;
            case 27:
                AmuseLearnSelectSubview.forwardInitViewNoop(z);
                return;
            case 28:
                ChEnSelectCategoryShareSubview_H.onDefaultCallback(z);
                return;
            // Any index outside 0 to 28, negative values included, lands here. A wrong index
            // reaches this handler silently instead of failing.
            default:
                ExamChildNewSubview.noopHomeWorkFlag(z);
                return;
        }
    }
}
