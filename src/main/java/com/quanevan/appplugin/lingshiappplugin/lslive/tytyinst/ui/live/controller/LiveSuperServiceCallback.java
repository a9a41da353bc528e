/*
 * Routes a service reply by index, together with a payload fixed at construction. Index 0 needs
 * the controller to be a LiveStuController, the payload an iAsyncCallListener and the data a
 * ServiceResponse, all for onHandupStateSet. Any other index needs a String payload and
 * LiveTimerResponse data for dispatchH5ToolTimerResult. Mismatched types throw ClassCastException.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;

public final class LiveSuperServiceCallback implements
		onServiceListener {

	public final int index;
	public final LiveSuperController controller;
	public final Object payload;

	public LiveSuperServiceCallback(
			LiveSuperController controller,
			Object payload, int index) {
		this.index = index;
		this.controller = controller;
		this.payload = payload;
	}

	@Override
	public final void onFinish(Object data,
			Exception e) {
		switch (index) {
		case 0:
			LiveStuController.onHandupStateSet(
					(LiveStuController) controller,
					(com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener) payload,
					(com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse) data,
					e);
			return;
		default:
			LiveSuperController.dispatchH5ToolTimerResult(
					controller,
					(String) payload,
					(com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.LiveTimerResponse) data,
					e);
		}
	}
}
