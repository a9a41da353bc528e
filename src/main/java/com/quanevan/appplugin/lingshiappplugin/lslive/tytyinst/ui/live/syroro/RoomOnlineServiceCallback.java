/*
 * Serves as both a service reply listener and a permission action, forwarding the context, lecture
 * and listener to LiveBundleData. The two callbacks read branch differently, so which handler runs
 * depends on both the branch value and which interface the caller invokes.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.V2RoomOnlineResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.Action;

import java.util.List;

public final class RoomOnlineServiceCallback implements onServiceListener, Action {

	public final int branch;
	public final Context context;
	public final iAsyncCallP2Listener listener;
	public final SLecture lecture;

	public RoomOnlineServiceCallback(Context context, iAsyncCallP2Listener listener, SLecture lecture, int branch) {
		this.branch = branch;
		this.context = context;
		this.listener = listener;
		this.lecture = lecture;
	}

	@Override
	public void onFinish(Object object, Exception e) {
		// Branch 0 takes the into-room path and every other value the lite-room path. The reply is
		// cast to V2RoomOnlineResponse, so a non-null reply of another type throws
		// ClassCastException.
		switch (branch) {
			case 0:
				LiveBundleData.onIntoRoomServiceP2Result(context, listener, lecture, (V2RoomOnlineResponse) object, e);
				break;
			default:
				LiveBundleData.onLiteRoomServiceP2Result(context, listener, lecture, (V2RoomOnlineResponse) object, e);
				break;
		}
	}

	@Override
	public void onAction(List<String> permissions) {
		// Here branch 1 is the special case, so an instance built with branch 0 runs
		// onPublicRoomPermissionResult when permissions arrive.
		switch (branch) {
			case 1:
				LiveBundleData.onLitePermissionResult(context, lecture, listener, permissions);
				break;
			default:
				LiveBundleData.onPublicRoomPermissionResult(context, lecture, listener, permissions);
		}
	}

	public RoomOnlineServiceCallback(Context context, SLecture lecture, iAsyncCallP2Listener listener, int branch) {
		this.branch = branch;
		this.context = context;
		this.lecture = lecture;
		this.listener = listener;
	}
}
