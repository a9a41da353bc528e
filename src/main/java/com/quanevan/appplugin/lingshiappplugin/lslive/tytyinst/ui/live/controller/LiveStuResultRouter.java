/*
 * Maps a boolean result to one of six static LiveStuController handlers by a fixed index. 0 goes
 * to onCourseFinishNotify, 1 to onRefreshRoomCloud, 2 to onWhiteBoardClose, 3 to
 * onCourseStatusCheck and 4 to onWhiteBoardCheck. Any other index goes to onCourseFinishCheck.
 * Each handler receives the controller and the result.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

public final class LiveStuResultRouter implements
		iAsyncCallListener {

	public final int index;
	public final LiveStuController controller;

	public LiveStuResultRouter(
			LiveStuController controller, int index) {
		this.index = index;
		this.controller = controller;
	}

	@Override
	public final void onFinish(boolean rec) {
		switch (index) {
		case 0:
			LiveStuController.onCourseFinishNotify(
					controller, rec);
			return;
		case 1:
			LiveStuController.onRefreshRoomCloud(
					controller, rec);
			return;
		case 2:
			LiveStuController.onWhiteBoardClose(
					controller, rec);
			return;
		case 3:
			LiveStuController.onCourseStatusCheck(
					controller, rec);
			return;
		case 4:
			LiveStuController.onWhiteBoardCheck(
					controller, rec);
			return;
		default:
			LiveStuController.onCourseFinishCheck(
					controller, rec);
		}
	}
}
