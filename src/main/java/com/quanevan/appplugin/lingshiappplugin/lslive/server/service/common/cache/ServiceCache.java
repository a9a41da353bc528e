/*
 * Caches values per server id and item id, and stamps each entry with server time from
 * CommonGlobal. Missing or stale entries are loaded through an iObjRequester. Both getData
 * overloads return a cached value whose age is below mCheckDataInterval. Otherwise they request
 * the value, then either store a non-null result with cacheData or expire the entry with
 * invalidCache, and only then call the caller's listener. The map is plain HashMap state shared by
 * all calls, with no locking.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.cache;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;

import java.util.HashMap;
import java.util.Map;

/**
 * eg.项目App多次请求用户头像，避免多次向服务端请求用户头像， 对用户头像缓存10分钟，在10分钟内使用缓存中的数据，超过十分钟重新向服务端获取用户头像资讯。
 */
public class ServiceCache<TYPE> {

	/**
	 * 每隔 多少时间 更新一次数据
	 */
	private final long mCheckDataInterval;
	/**
	 * 最小更新间隔（改变数据时调整服务时间不能影响更新时间）
	 */
	private final long mMinimumCheckDataAfterUpdate;
	private Map<String, ServiceCacheItem> mCacheMap = new HashMap<String, ServiceCacheItem>();
	private iObjRequester<TYPE> mObjRequester;

	public ServiceCache(iObjRequester<TYPE> objRequester, long checkDataInterval, long minimumCheckDataAfterUpdate) {
		mObjRequester = objRequester;
		mCheckDataInterval = checkDataInterval;
		// The minimum is clamped to the interval, so interval minus minimum in cacheData is never
		// negative; for example, (60000, 90000) stores 60000.
		if (minimumCheckDataAfterUpdate > checkDataInterval) {
			minimumCheckDataAfterUpdate = checkDataInterval;
		}
		mMinimumCheckDataAfterUpdate = minimumCheckDataAfterUpdate;

	}

	/**
	 * 10分钟刷新一次
	 * 
	 * @param objRequester
	 */
	public ServiceCache(iObjRequester<TYPE> objRequester) {
		mObjRequester = objRequester;
		// This is 600000 ms, and the minimum below is 5000 ms.
		mCheckDataInterval = 10 * 60 * 1000; // 刷新间隔
		mMinimumCheckDataAfterUpdate = 5 * 1000;

	}

	/** 获取数据方式 */
	public void getData(final ServiceParam serviceParam, final String  id, String msgTag, iTimeTrackerCreator timeTrackerCreator, final iAsyncCallP2BListener<TYPE> listener) {
		// A null or empty id finishes at once with (false, null) and never touches the map or the
		// requester.
		if (TextUtils.isEmpty(id)) {
			listener.onFinish(false, null);
			return;
		}

		// serviceParam must be non-null here, because its serverId is read directly.
		final String cacheKey = getCacheKey(serviceParam.serverId,id);


		// 获取当前服务器时间
		long currentDateMills = CommonGlobal.sInst.serviceDate.getServiceDateToMillis();

		// 先从本地缓存拿数据
		ServiceCacheItem cacheItem = mCacheMap.get(cacheKey);
		// 时间未超过对应的最大时间，可以使用此缓存
		if (cacheItem != null && cacheItem.data != null && (currentDateMills - cacheItem.accessTime) < mCheckDataInterval) {
			// Cache hits report false as the flag; handleGetData reports true only for a non-null
			// fresh result.
			listener.onFinish(false, cacheItem.data);
		} else {
			// On a miss or expiry the result returns through completeGetData into handleGetData,
			// which updates the cache before the listener runs.
			mObjRequester.onRequestObj(serviceParam, id, msgTag,timeTrackerCreator, tData -> completeGetData(this, serviceParam, id, listener, tData));
		}
	}

	/**
	 * Builds the key as serverId, then "_", then id, so ("s1", "42") becomes "s1_42"; a null part
	 * is appended as the text "null".
	 */
	public String getCacheKey(String serviceParamServerId, String id) {
		StringBuilder sb = new StringBuilder();
		sb.append(serviceParamServerId);
		sb.append("_");
		sb.append(id);
		return sb.toString();
	}


	/** 获取数据方式 */
	public void getData(final ServiceParam serviceParam, final String  id, String msgTag, iTimeTrackerCreator timeTrackerCreator, final iAsyncCallP1Listener<TYPE> listener) {
		// This overload reports an empty id as a null result.
		if (TextUtils.isEmpty(id)) {
			listener.onFinish(null);
			return;
		}
		final String mapKey = getCacheKey(serviceParam.serverId,id);

		// 获取当前服务器时间
		long currentDateMills = CommonGlobal.sInst.serviceDate.getServiceDateToMillis();
		// 先从本地缓存拿数据
		ServiceCacheItem cacheItem = mCacheMap.get(mapKey);
		// 时间未超过对应的最大时间，可以使用此缓存
		if (cacheItem != null && cacheItem.data != null && (currentDateMills - cacheItem.accessTime) < mCheckDataInterval) {
			listener.onFinish(cacheItem.data);
		} else {
			// 从服务端拿数据
			mObjRequester.onRequestObj(serviceParam, id, msgTag, timeTrackerCreator, new iAsyncCallP1Listener<TYPE>() {

				@Override
				public void onFinish(TYPE tData) {
					// This follows the same store-or-expire rule as handleGetData, but the
					// listener receives only the value.
					if (tData != null) {
						cacheData(serviceParam.serverId, id, tData);
					} else {
						invalidCache(serviceParam.serverId, id);
					}
					// 回调用户
					listener.onFinish(tData);
				}
			});
		}
	}


	/**
	 * This is a static entry point with raw types, so the element type is not checked when
	 * GetDataCallback calls in.
	 */
	public static void completeGetData(ServiceCache serviceCache, ServiceParam serviceParam, String id, iAsyncCallP2BListener listener, Object tData) {
		serviceCache.handleGetData(serviceParam, id, listener, tData);
	}


	private void handleGetData(ServiceParam serviceParam, String  id, iAsyncCallP2BListener listener, Object tData) {
		if (tData != null) {
			// The cast is unchecked; the value is stored as TYPE without verification.
			cacheData(serviceParam.serverId, id, (TYPE) tData);
		} else {
			invalidCache(serviceParam.serverId, id);
		}

		// The listener gets (true, data) for a non-null result and (false, null) otherwise, always
		// after the cache has been updated.
		listener.onFinish(tData != null, tData);
	}


	/**
	 * 写入缓存；刚写入的数据至少在最小更新间隔内不会再次向服务端请求
	 */
	public void cacheData(String serverId, String id, TYPE tData) {
		String cacheKey = getCacheKey(serverId, id);

		ServiceCacheItem cacheItem = mCacheMap.get(cacheKey);

		long currentDateMills = CommonGlobal.sInst.serviceDate.getServiceDateToMillis();

		// A new entry is stamped with the current time, so it is valid for the full interval.
		if (cacheItem == null) {
			cacheItem = new ServiceCacheItem();
			cacheItem.accessTime = currentDateMills;
			mCacheMap.put(cacheKey, cacheItem);
		}

		// The variable holds the entry's age, not a future time.
		long nextAccessTime = currentDateMills - cacheItem.accessTime;
		// If less than the minimum window would remain, the entry is backdated so that exactly
		// mMinimumCheckDataAfterUpdate remains. With the defaults, an entry aged 700000 ms gets an
		// age of 595000 ms and expires in 5000 ms, while one aged 100000 ms is left alone with
		// 500000 ms to go.
		if(nextAccessTime > mCheckDataInterval - mMinimumCheckDataAfterUpdate) {
			cacheItem.accessTime = currentDateMills - mCheckDataInterval + mMinimumCheckDataAfterUpdate;
		}

		// The data is replaced even when the timestamp was left untouched.
		cacheItem.data = tData;
	}

	/**
	 * 通过id获取cache中的数据
	 *
	 * @param id
	 * @return
	 */
	public TYPE getDataById(String serviceParamServerId, String id) {
		String mapKey = getCacheKey(serviceParamServerId, id);
		if(!TextUtils.isEmpty(mapKey)){
			ServiceCacheItem cacheItem = mCacheMap.get(mapKey);
			if (cacheItem != null) {
				// This returns data whatever its age, including entries expired by invalidCache.
				return cacheItem.data;
			}
		}
		return null;
	}

	/**
	 * 当修改数据时，让缓存过期
	 *
	 * @param id
	 */
	public void invalidCache(String serviceParamServerId, String id) {
		String mapKey = getCacheKey(serviceParamServerId, id);
		if(!TextUtils.isEmpty(mapKey)){
			ServiceCacheItem cacheItem = mCacheMap.get(mapKey);
			if (cacheItem != null) {
				// Only the timestamp is reset and the data is kept, so getData refetches while
				// getDataById still returns the old value.
				cacheItem.accessTime = 0;
			}
		}
	}

	/**
	 * The inner class is non-static, so each item belongs to its ServiceCache instance and uses
	 * that instance's TYPE.
	 */
	public class ServiceCacheItem {
		/**
		 * 上次获取时间
		 */
		long accessTime;
		/**
		 * 数据
		 */
		TYPE data;

		private ServiceCacheItem() {}
	}
}
