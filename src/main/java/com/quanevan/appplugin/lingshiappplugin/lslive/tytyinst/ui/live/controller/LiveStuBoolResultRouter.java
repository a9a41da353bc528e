/*
 * Turns a boolean result into a static LiveStuController call, along with a flag fixed at
 * construction. Index 0 goes to onRefreshWhiteBoard and any other index to onRoomInfoRetry. Each
 * receives the controller, the stored flag and the result.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

public final class LiveStuBoolResultRouter implements
		iAsyncCallListener {

	public final int index;
	public final LiveStuController controller;
	public final boolean flag;

	public LiveStuBoolResultRouter(
			LiveStuController controller,
			boolean flag, int index) {
		this.index = index;
		this.controller = controller;
		this.flag = flag;
	}

	@Override
	public final void onFinish(boolean rec) {
		switch (index) {
		case 0:
			LiveStuController.onRefreshWhiteBoard(
					controller, flag, rec);
			return;
		default:
			LiveStuController.onRoomInfoRetry(
					controller, flag, rec);
		}
	}
}
