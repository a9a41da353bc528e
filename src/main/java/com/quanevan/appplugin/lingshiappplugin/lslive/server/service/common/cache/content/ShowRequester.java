/*
 * Loads one show's details as EduShow content through DCPService.mediaService and reduces the
 * response to a single value for ServiceCache. The listener receives showDetails when the response
 * reports success, and null when there is no response or it is unsuccessful; ServiceCache treats
 * null as a reason to expire the entry.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.cache.content;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.cache.iObjRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.GetShowDetailResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SShowDetails;

/**
 * 用于创建数据刷新数据缓存
 */
public class ShowRequester implements iObjRequester<SShowDetails> {



	@Override
	public void onRequestObj(final ServiceParam serviceParam, String  showId, final String msgTag,iTimeTrackerCreator creator, final iAsyncCallP1Listener<SShowDetails> listener) {
		DCPService.mediaService.getContent(serviceParam,showId, eContentType.EduShow, creator,new onServiceListener<GetShowDetailResponse>() {
			@Override
			public void onFinish(GetShowDetailResponse response, Exception e) {
				// The response and exception are passed to ServiceUtils.checkServiceResponse only
				// when a message tag is given.
				if (!TextUtils.isEmpty(msgTag)) {
					ServiceUtils.checkServiceResponse(response, e, msgTag);
				}
				if (response != null) {
					if (response.isSucess()) {
						// A successful response can still carry null showDetails, which the cache
						// handles like a failure.
						listener.onFinish(response.showDetails);
					} else {
						listener.onFinish(null);
					}
				} else {
					// This branch covers a missing response, including the case where an exception
					// is reported.
					listener.onFinish(null);
				}
			}
		});
	}

}
