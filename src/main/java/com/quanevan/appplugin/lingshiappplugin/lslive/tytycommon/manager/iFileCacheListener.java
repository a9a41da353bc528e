/*
 * Cache listener for one asset type: it names that type, reports its disk size, and handles
 * eviction of one asset by id.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.eCacheAssetType;

public interface iFileCacheListener extends iCacheListener {

    eCacheAssetType getCacheType();

    long totalCacheSize();

    void onCacheRemove(eCacheAssetType eAssetType, String assetId);
}
