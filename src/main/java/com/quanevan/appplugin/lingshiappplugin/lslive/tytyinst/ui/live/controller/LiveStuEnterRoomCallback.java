/*
 * Lets one object act as both a service listener and a room-entry callback for a
 * LiveStuController. A service reply is cast to ServiceResponse and passed with its exception to
 * onCourseFinishResult, so another reply type throws ClassCastException. An entry result goes to
 * onRefreshRoomResult.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback;

public final class LiveStuEnterRoomCallback implements
		onServiceListener, LiveCallback.EnterRoomCallback {

	public final LiveStuController controller;

	public LiveStuEnterRoomCallback(
			LiveStuController controller) {
		this.controller = controller;
	}

	@Override
	public void onFinish(Object data, Exception e) {
		LiveStuController.onCourseFinishResult(
				controller, (ServiceResponse) data, e);
	}

	@Override
	public void onResult(boolean success) {
		LiveStuController.onRefreshRoomResult(
						controller, success);
	}
}
