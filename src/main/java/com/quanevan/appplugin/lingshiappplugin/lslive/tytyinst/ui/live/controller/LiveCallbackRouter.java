/*
 * Turns an iAsyncCallListener result into a static LiveStuController call chosen by index. Only
 * index 2 is handled: it casts target to LiveStuController and payload to CourseIMRecData for
 * onFlowerGiftReceived, so a wrong type throws ClassCastException. Any other index does nothing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;

public final class LiveCallbackRouter implements
		iAsyncCallListener {

	public final int index;
	public final Object target;
	public final Object payload;

	public LiveCallbackRouter(Object target,
			Object payload, int index) {
		this.index = index;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void onFinish(boolean rec) {
		switch (index) {
		case 2:
			LiveStuController.onFlowerGiftReceived(
					(com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveStuController) target,
					(CourseIMRecData) payload, rec);
			return;
		}
	}
}
