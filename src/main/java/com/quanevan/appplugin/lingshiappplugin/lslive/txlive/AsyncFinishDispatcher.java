package com.quanevan.appplugin.lingshiappplugin.lslive.txlive;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.CoursewareCollectContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.ManageBooksUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;

// Forwards an async finish result to the handler of the target chosen by selector
public final class AsyncFinishDispatcher implements iAsyncCallListener {

    /**
     * Chooses the handler in onFinish: each listed value selects one class.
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
        // The result b is passed on unchanged.
        switch(selector) {
            case 1:
                CoursewareCollectContentSubview.dispatchResetRequested((CoursewareCollectContentSubview)target, b);
                break;
            case 2:
                ManageBooksUtil.openBookFinished((ManageBooksUtil)target, b);
                break;
            case 5:
                SyroRoActivity.runInitView((SyroRoActivity)target, b);
                break;
            case 9:
                TEduBoardPresenter.dispatchWhiteBoardOpened((TEduBoardPresenter)target, b);
                break;
        }
    }
}
