/*
 * Routes an asynchronous one-value result to one of two static completion handlers, chosen by the
 * mode each constructor fixes. Mode 0 comes from the ServiceCache constructor and forwards to
 * ServiceCache.completeGetData. Mode 1 comes from the controller constructor, casts the result to
 * SLiveOnlineUser and forwards to LiveO2MoreStuController.invokeUserInfoFetched. The owner, param
 * and listener fields are held as Object and cast back in onFinish, so each must hold what its
 * constructor stored.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.cache;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.LiveO2MoreStuController;

import java.util.Iterator;

/**
 * 异步获取数据完成时回调
 */
public final class GetDataCallback implements iAsyncCallP1Listener {
	public final Object owner;
	public final Object param;
	public final String key;
	public final Object listener;
	/**
	 * 0 selects the cache branch in onFinish; any other value takes the default (controller)
	 * branch.
	 */
	public final int mode;
	public GetDataCallback(ServiceCache serviceCache, ServiceParam param, String key, iAsyncCallP2BListener listener) {
		this.mode = 0;
		this.owner = serviceCache;
		this.param = param;
		this.key = key;
		this.listener = listener;

	}
	public GetDataCallback(LiveO2MoreStuController controller,String userID, Iterator iterator, iAsyncCallListener listener) {
		this.mode = 1;
		this.owner = controller;
		this.key = userID;
		// The iterator is kept in param, and the user id is kept in key.
		this.param = iterator;
		this.listener = listener;
	}

	@Override
	public final void onFinish(Object tData) {
		switch (this.mode) {
			case 0:
				ServiceCache.completeGetData((ServiceCache) this.owner, (ServiceParam) this.param, this.key,
						(iAsyncCallP2BListener) this.listener, tData);

				return;

			// This handles mode 1 and any other non-zero mode; a null result passes through the
			// cast as null.
			default:
				SLiveOnlineUser userInfo = (SLiveOnlineUser) tData;
				LiveO2MoreStuController.invokeUserInfoFetched((LiveO2MoreStuController) this.owner, this.key,
						(Iterator) this.param, (iAsyncCallListener) this.listener, userInfo);
				return;
		}
	}
}
