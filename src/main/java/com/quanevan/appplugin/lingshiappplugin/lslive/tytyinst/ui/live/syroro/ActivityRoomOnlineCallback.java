/*
 * Holds an activity, a room-online response, a lecture and a result listener until an asynchronous
 * call finishes. It then passes them, with the success flag, to one of four LiveBundleData
 * handlers picked by an integer branch. The fields are final and set only in the constructors, so
 * each instance serves exactly one route.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.V2RoomOnlineResponse;

public final class ActivityRoomOnlineCallback implements iAsyncCallListener {

	/**
	 * Route selector. Values 0, 1 and 2 map to specific handlers, and every other value, including
	 * negative ones, goes to the default branch, onLiteRoomActivityResult.
	 */
	public final int branch;
	public final BaseActivity activity;
	public final V2RoomOnlineResponse response;
	public final SLecture lecture;
	public final ActivityForResult.ResultListener resultListener;

	public ActivityRoomOnlineCallback(BaseActivity activity, V2RoomOnlineResponse response, SLecture lecture, ActivityForResult.ResultListener resultListener, int branch) {
		this.branch = branch;
		this.activity = activity;
		this.response = response;
		this.lecture = lecture;
		this.resultListener = resultListener;
	}

	@Override
	public final void onFinish(boolean success) {
		switch (branch) {
			case 0:
				LiveBundleData.onLiteRoomReentryResult(activity, response, lecture, resultListener, success);
				break;
			case 1:
				LiveBundleData.onIntoRoomJoinResult(activity, response, lecture, resultListener, success);
				break;
			case 2:
				LiveBundleData.onIntoRoomActivityResult(activity, response, lecture, resultListener, success);
				break;
			default:
				LiveBundleData.onLiteRoomActivityResult(activity, response, lecture, resultListener, success);
				break;
		}
	}

	/**
	 * Works like the main constructor but fixes branch to 0, so onFinish routes to
	 * onLiteRoomReentryResult. Only the argument order differs.
	 */
	public ActivityRoomOnlineCallback(V2RoomOnlineResponse response, BaseActivity activity, SLecture lecture, ActivityForResult.ResultListener resultListener) {
		this.branch = 0;
		this.response = response;
		this.activity = activity;
		this.lecture = lecture;
		this.resultListener = resultListener;
	}
}
