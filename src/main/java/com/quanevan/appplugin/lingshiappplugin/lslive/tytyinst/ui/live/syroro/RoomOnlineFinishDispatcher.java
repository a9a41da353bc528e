/*
 * Context-based counterpart of the activity callbacks. When an asynchronous call finishes, it
 * hands the stored response, context, listener and lecture, plus the success flag, to one of four
 * LiveBundleData handlers. It carries an iAsyncCallP2Listener instead of an activity and a result
 * listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.V2RoomOnlineResponse;

public final class RoomOnlineFinishDispatcher implements iAsyncCallListener {

	/**
	 * Cases 0 to 2 are explicit, and any other value routes to onLiteRoomImJoinResult.
	 */
	public final int branch;
	public final V2RoomOnlineResponse response;
	public final Context context;
	public final iAsyncCallP2Listener listener;
	public final SLecture lecture;

	public RoomOnlineFinishDispatcher(V2RoomOnlineResponse response, Context context, iAsyncCallP2Listener listener, SLecture lecture, int branch) {
		this.branch = branch;
		this.response = response;
		this.context = context;
		this.listener = listener;
		this.lecture = lecture;
	}

	@Override
	public final void onFinish(boolean success) {
		// The branch picks which LiveBundleData callback receives the result
		switch (branch) {
			case 0:
				LiveBundleData.onIntoRoomImJoinResult(response, context, listener, lecture, success);
				break;
			case 1:
				LiveBundleData.onIntoRoomP2Result(response, context, listener, lecture, success);
				break;
			case 2:
				LiveBundleData.onLiteRoomP2Result(response, context, listener, lecture, success);
				break;
			default:
				LiveBundleData.onLiteRoomImJoinResult(response, context, listener, lecture, success);
				break;
		}
	}

	/**
	 * Shortcut that fixes branch to 2, so onFinish reaches onLiteRoomP2Result. Its parameter order
	 * differs from the main constructor, which lets both overloads coexist.
	 */
	public RoomOnlineFinishDispatcher(V2RoomOnlineResponse response, iAsyncCallP2Listener listener, SLecture lecture, Context context) {
		this.branch = 2;
		this.response = response;
		this.listener = listener;
		this.lecture = lecture;
		this.context = context;
	}
}
