/*
 * Forwards a one-argument callback's value, cast to SLiveOnlineUser, to a static LiveStuController
 * handler. Index 0 goes to onClickHandupUser and any other index to onFlowerShown. A non-null
 * value of another type throws ClassCastException.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;

public final class LiveStuUserResultRouter implements
		iAsyncCallP1Listener {

	public final int index;
	public final LiveStuController controller;

	public LiveStuUserResultRouter(
			LiveStuController controller,
			int index) {
		this.index = index;
		this.controller = controller;
	}

	@Override
	public final void onFinish(Object user) {
		switch (index) {
		case 0:
			LiveStuController.onClickHandupUser(
					controller, (SLiveOnlineUser) user);
			return;
		default:
			LiveStuController.onFlowerShown(
					controller, (SLiveOnlineUser) user);
		}
	}
}
