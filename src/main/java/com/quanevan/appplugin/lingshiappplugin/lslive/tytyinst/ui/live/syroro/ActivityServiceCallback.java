/*
 * Receives a service reply and forwards the activity, lecture, listener, reply and any exception
 * to one of two LiveBundleData handlers chosen by branch.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.V2RoomOnlineResponse;

public final class ActivityServiceCallback implements onServiceListener {

	/**
	 * Only 0 is distinct: it selects the lite-room handler, and any other value selects the
	 * into-room handler.
	 */
	public final int branch;
	public final BaseActivity activity;
	public final SLecture lecture;
	public final ActivityForResult.ResultListener resultListener;

	public ActivityServiceCallback(BaseActivity activity, SLecture lecture, ActivityForResult.ResultListener resultListener, int branch) {
		this.branch = branch;
		this.activity = activity;
		this.lecture = lecture;
		this.resultListener = resultListener;
	}

	@Override
	public final void onFinish(Object object, Exception e) {
		// The reply object is cast to V2RoomOnlineResponse before dispatch. A null passes through
		// as null, while an object of another type throws ClassCastException here.
		switch (branch) {
			case 0:
				LiveBundleData.onLiteRoomServiceResult(activity, lecture, resultListener, (V2RoomOnlineResponse) object, e);
				break;
			default:
				LiveBundleData.onIntoRoomServiceResult(activity, lecture, resultListener, (V2RoomOnlineResponse) object, e);
				break;
		}
	}
}
