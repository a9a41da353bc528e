package listener;

import com.quanevan.tyty.common.provider.table.eCacheAssetType;

/**
 * Told when the file cache drops an entry to stay under its size limit, or is cleared.
 */
public interface RecordUiListener {

    void onCacheRemove(eCacheAssetType assetType, String typeId);

    void onCacheClear();
}
