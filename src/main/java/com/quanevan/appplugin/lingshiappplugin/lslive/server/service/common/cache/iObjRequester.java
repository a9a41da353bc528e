/*
 * Defines how ServiceCache loads a missing or stale value. The caller's listener runs only when
 * the implementation calls back, and a null result expires the cache entry.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.cache;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;

/**
 * 创建数据时调用 方法创建数据
 *
 * @param <TYPE>
 */
public interface iObjRequester<TYPE> {
	void onRequestObj(ServiceParam serviceParam, String  id, String msgTAg, iTimeTrackerCreator timeTrackerCreator, iAsyncCallP1Listener<TYPE> listener);
}
