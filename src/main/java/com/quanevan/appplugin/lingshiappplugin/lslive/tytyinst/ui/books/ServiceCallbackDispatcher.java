/*
 * Routes a finished service call to a static handler chosen by kind, passing the stored target and
 * callback along with the result and error. Both objects are held as Object and cast only on
 * delivery, so the caller must pair each kind with matching types.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

// 按 kind 把服务回调结果转交给对应的处理方法
public final class ServiceCallbackDispatcher implements onServiceListener {
    public final int kind;
    public final Object target;
    public final Object callback;
    /**
     * For kind 0 the target must be a SortBookOrFolderUtils$1 and for kind 1 a
     * SortBookOrFolderUtils$2, each with a SortBookOrFolderUtils.CallBack; any other kind needs a
     * CoursewareCollectionSubview with an iArrayDataReceiver.
     */
    public ServiceCallbackDispatcher(Object target, Object callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onFinish(Object result, Exception error) {
        // A mismatched type shows up here as a ClassCastException when the result arrives, not at
        // construction.
        switch (this.kind) {
            case 0 -> SortBookOrFolderUtils$1.invokeCallBack((SortBookOrFolderUtils$1) this.target, (SortBookOrFolderUtils.CallBack) this.callback, (ServiceResponse) result, error);
            case 1 -> SortBookOrFolderUtils$2.invokeCallBack((SortBookOrFolderUtils$2) this.target, (SortBookOrFolderUtils.CallBack) this.callback, (ServiceResponse) result, error);
            default -> CoursewareCollectionSubview.onRequesterResult((CoursewareCollectionSubview) this.target, (iArrayDataReceiver) this.callback, (PapersResponse) result, error);
        }
    }
}
