package com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookViewUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonMusicSubview;

/**
 * Routes a boolean async result to one of two handlers chosen by branch. The four Object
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
            // Any other branch ends up in the music subview handler.
            default:
                ((SchoolCommonMusicSubview)target).loadAgcCourse((com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity)first2, (BookViewUtils.ExplainAgcParam)second, (iAsyncCallP1Listener)third, bRet);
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
