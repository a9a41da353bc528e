/*
 * Serves a LiveSuperController as both a room-entry callback and a service listener. Entry results
 * are routed by index: 0 goes to dispatchEnterRoomResult and any other index to
 * dispatchLiveCreated. Service replies ignore the index; the data is cast to V2RoomOnlineResponse
 * and passed with its exception to dispatchLiveRoomCreated.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.V2RoomOnlineResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback;

public final class LiveSuperEnterRoomCallback implements
		LiveCallback.EnterRoomCallback,
		onServiceListener {

	public final int index;
	public final LiveSuperController controller;

	public LiveSuperEnterRoomCallback(
			LiveSuperController controller,
			int index) {
		this.index = index;
		this.controller = controller;
	}

	@Override
	public void onResult(boolean rec) {
		switch (index) {
			case 0:
				LiveSuperController.dispatchEnterRoomResult(
						controller, rec);
				return;
			default:
				LiveSuperController.dispatchLiveCreated(
						controller, rec);
		}
	}

	@Override
	public void onFinish(Object data, Exception e) {
		LiveSuperController.dispatchLiveRoomCreated(
				controller, (V2RoomOnlineResponse) data, e);
	}
}
