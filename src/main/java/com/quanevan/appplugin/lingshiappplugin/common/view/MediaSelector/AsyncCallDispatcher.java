package com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookViewUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonCourseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonMusicSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.iWhiteboardDocument;

/**
 * Routes a boolean async result to one of four static handlers chosen by branch. The four Object
 * fields are cast per branch, so the constructor arguments must follow that handler's parameter
 * order, or a ClassCastException follows.
 */
public final class AsyncCallDispatcher implements iAsyncCallListener {

    @Override
    public final void onFinish(boolean bRet) {
        switch (branch) {
            case 0:
                MediaSelector.dispatchSelectMedia((MediaSelector)target, (BaseActivity)first2, (Class)second, (iAsyncCallP1Listener)third, bRet);
                break;
            case 1:
                TEduBoardSubview.finishInitDocumentWithSource((TEduBoardSubview)target, (OpenSource)first2, (iWhiteboardDocument)second, (iAsyncCallListener)third, bRet);
                break;
            case 2:
                SchoolCommonCourseSubview.openAgcCourseInner((SchoolCommonCourseSubview)target, (com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity)first2, (BookViewUtils.ExplainAgcParam)second, (iAsyncCallP1Listener)third, bRet);
                break;
            // Any branch other than 0 to 2 ends up in the music subview handler.
            default:
                SchoolCommonMusicSubview.onOpenAgcCourseResult((SchoolCommonMusicSubview)target, (com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity)first2, (BookViewUtils.ExplainAgcParam)second, (iAsyncCallP1Listener)third, bRet);
                break;
        }
    }

    public final Object target;
    public final Object first2;
    public final Object second;
    public final Object third;
    public final int branch;
    /**
     * obj is the handler's first argument. obj2 to obj4 follow in order before bRet.
     */
    public AsyncCallDispatcher(int branch, Object obj, Object obj2, Object obj3, Object obj4){
        this.branch = branch;
        target=obj;
        first2=obj2;
        second = obj3;
        third = obj4;
    }
}
