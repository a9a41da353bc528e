/*
 * Keeps course show details in a ServiceCache that uses the default 10-minute interval and a
 * ShowRequester, keyed by server id and show id. The asynchronous getShow delegates to
 * ServiceCache.getData. getDataById and the one-argument getShow read the cached object without
 * checking its age. updateShowRecord changes the cached object in place and then writes it back.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.cache.content;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.cache.ServiceCache;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SShowDetails;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SShowItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eFileType;

/**
 * 课件
 */
public class ShowCache {

	private ServiceCache<SShowDetails> mServiceCache = new ServiceCache<SShowDetails>(new ShowRequester());



	public SShowDetails getDataById(ServiceParam serverParam, String showId) {

		return mServiceCache.getDataById(serverParam.serverId,showId);
	}


	public void getShow(ServiceParam serviceParam, String showId, String msgTag, iTimeTrackerCreator timeTrackerCreator, iAsyncCallP1Listener<SShowDetails> listener) {

		mServiceCache.getData(serviceParam, showId, msgTag,timeTrackerCreator, listener);
	}


	/**
	 * 当修改数据时，让缓存过期
	 *
	 * @param showId
	 */
	public void invalidCache(ServiceParam serverParam,String showId) {
		mServiceCache.invalidCache(serverParam.serverId,showId);
	}

	/** 添加录音 */
	public void updateShowRecord(ServiceParam serviceParam,String showId, String audioRecord, String breakPoints) {
		SShowDetails showDetails = mServiceCache.getDataById(serviceParam.serverId,showId);
		if (showDetails != null && showDetails.items != null) {
			for (SShowItem item : showDetails.items) {
				// Only the first item of type EduStoryAudio is changed; if none matches, the
				// object is still written back unchanged.
				if (item.assetType == eFileType.EduStoryAudio) {
					item.content = audioRecord;
					item.breakpoints = breakPoints;
					break;
				}
			}
			// Writing back the same object can backdate its entry. With the defaults, an entry
			// older than 595000 ms then expires within 5000 ms.
			mServiceCache.cacheData(serviceParam.serverId,showId, showDetails);

		}
	}


	/**
	 * This matches getDataById and returns the cached object even when stale.
	 */
	public SShowDetails getShow(ServiceParam serviceParam, String showId) {

		return mServiceCache.getDataById(serviceParam.serverId,showId);
	}

}
