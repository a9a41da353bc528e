/*
 * Routes two kinds of callbacks to fixed static handlers, chosen by the mode given at
 * construction. As a tab subview listener it acts only in mode 3. As a service listener, mode 0
 * passes the response to the hand-up state handler, and every other mode records a recent use.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.TabSubviewManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.MyRecentUseRequester;

public final class ActionDispatcher
        implements onServiceListener, TabSubviewManager.itemShowListener {
    // Selects which of the bundled callbacks this instance performs.
    public final int mode;

    public ActionDispatcher(int mode) {
        this.mode = mode;
    }

    /**
     * Takes a source object as well as the mode, but stores only the mode, so it behaves the same
     * as the one-argument constructor.
     */
    public ActionDispatcher(Object source, int mode) {
        this.mode = mode;
    }

    /**
     * Does nothing for any mode other than 3, including 0.
     */
    @Override
    public void showSubview(String s, UISubviewBase subview) {
        // Mode 3 refreshes the book folder subview.
        switch (mode) {
            case 3:
                SelectBookActivity_H.dispatchRefreshRecentUseFolder(s, subview);
                break;
        }
    }

    @Override
    public void onFinish(Object result, Exception exception) {
        // A non-null result that is not a ServiceResponse throws ClassCastException here, before
        // either handler runs. The exception argument is passed on unchanged.
        ServiceResponse response = (ServiceResponse) result;
        switch (mode) {
            case 0:
               PubOnlineManager.dispatchSetHandupStateResult(response, exception);
                break;
            // Any mode other than 0 lands here, including 3. So one instance built for the subview
            // refresh also records recent use when it is used as a service listener.
            default:
               MyRecentUseRequester.onRecentUseRecorded(response, exception);
                break;
        }
    }
}
