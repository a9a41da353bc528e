/*
 * Forwards a service result to one of two static handlers on SelectDubbingPresenter, chosen by the
 * type fixed at construction, passing along the stored listener and any error.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SharesResponse;

public final class PresenterResponseCallback implements onServiceListener {
    public final int responseType;
    public final SelectDubbingPresenter presenter;
    public final iAsyncCallP2Listener listener;

    public PresenterResponseCallback(SelectDubbingPresenter presenter, iAsyncCallP2Listener listener, int type) {
        this.responseType = type;
        this.presenter = presenter;
        this.listener = listener;

    }

    @Override
    public final void onFinish(Object result, Exception error){
        // Type 0 treats the result as a SharesResponse and calls onSharesLoaded; any other value,
        // such as 1, casts it to a PapersResponse for onPaperListLoaded. A result of the wrong
        // class throws ClassCastException, while null passes through the cast unchanged.
        switch (responseType){
            case 0:
                SharesResponse response = (SharesResponse) result;
                SelectDubbingPresenter.onSharesLoaded(presenter, listener, response, error);
                break;

            default:
                PapersResponse response1 = (PapersResponse) result;
                SelectDubbingPresenter.onPaperListLoaded(presenter, listener, response1, error);

        }
    }
}
