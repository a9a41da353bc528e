/*
 * Turns an async completion into one of two controller continuations and hands on the caller's
 * listener. Route 0 goes to relayUpdateUsersFinish. Any other value, including CASE_PRE_LINKING,
 * goes to relayPreLinkingFinish, so an unknown route behaves like pre-linking.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

/**
 * 回调路由
 */

public final class TeaFinishCallback implements iAsyncCallListener {

    static final int CASE_PRE_LINKING = 1;
    static final int CASE_UPDATE_USERS = 0;
    public final int route;
    public final LivePublicTeaController controller;
	/**
	 * Passed on unchanged; the controller decides when it fires.
	 */
	public final iAsyncCallListener listener;

    public TeaFinishCallback(LivePublicTeaController controller, iAsyncCallListener listener, int route) {
        this.route = route;
        this.controller = controller;
	    this.listener = listener;
    }

    @Override
    public final void onFinish(boolean res) {
        switch (route) {
            case CASE_UPDATE_USERS:
                controller.relayUpdateUsersFinish(listener, res);
                break;
            default:
                controller.relayPreLinkingFinish(listener, res);
                break;
        }
    }
}
