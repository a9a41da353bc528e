/*
 * Keeps an in-memory index of downloaded cache files backed by CacheRow database rows, and evicts
 * the oldest entries once their total size passes the configured maximum. initFileCache loads
 * every stored row on a pool thread, then schedules startCheck every 15 seconds. assertDownloaded
 * and useAsset only queue rows in mNewDownloadAsset; each check drains that queue, measures the
 * files on disk, saves the rows and trims the list from its head. clearCache waits on the mLock
 * flags until no background pass is running, then lets listeners clear and wipes both the database
 * and memory.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thread.LSScheduledPool;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.CacheRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.eCacheAssetType;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public class CacheManager
{
    private static final String TAG = CacheManager.class.getSimpleName();
    /**
     * Notified on every eviction and by clearCache; a listener that throws is logged and the
     * remaining listeners still run.
     */
    ArrayList<CacheListener> mListeners = new ArrayList<>();
    /**
     * Pending rows queued by assertDownloaded and useAsset, copied and cleared in one locked step
     * by checkCacheProcess.
     */
    private final LinkedList<CacheRow> mNewDownloadAsset = new LinkedList<>();
    /**
     * All indexed rows in eviction order: an updated row is removed and appended at the tail, so
     * pollFirst takes the row touched longest ago.
     */
    private final LinkedList<CacheRow> mTotalDownloadAsset = new LinkedList<>();
    /**
     * Lookup by getRowKey; holds the same row objects as mTotalDownloadAsset, so changing a row
     * found here also changes the list entry.
     */
    private final HashMap<String, CacheRow> mDownLoadAssetMap = new HashMap<>();
    /**
     * Epoch for access_time values; getCurrentTime counts whole seconds from it.
     */
    private final static long sTimeStart = new Date(2014 - 1900, 1, 1).getTime();

    /**
     * Sum of size over the indexed rows, kept in step by loadNewRow, checkCacheProcess and
     * clearAllCache.
     */
    private long mTotalSize;
    /**
     * Guarded by mLock: mProcessInMain is set while clearCache runs so startCheck skips, and
     * mProcessInThread is set during a load or check so clearCache waits.
     */
    private boolean mProcessInMain;
    private boolean mProcessInThread;
    private final Object mLock = new Object();

    public enum eClearMode
    {
        clearAll,
    }

    public static class CacheListener
    {
        /**
         * addCacheListener always sets clearAll here.
         */
        eClearMode clearMode;
        iFileCacheListener fileCacheListener;

        public CacheListener(iFileCacheListener cacheListener
                , eClearMode clearMode)
        {
            this.fileCacheListener = cacheListener;
            this.clearMode = clearMode;
        }
    }

    public void addCacheListener(iFileCacheListener cacheListener)
    {
        mListeners.add(new CacheListener(cacheListener, eClearMode.clearAll));
    }

    public void removeAsset(eCacheAssetType assetType, String typeId)
    {

    }

    /**
     * Deletes every CacheRow in the database, then empties the queue, list and map and resets the
     * size total, clearing each collection under its own lock.
     */
    private void clearAllCache()
    {
        CacheRow.deleteAll();
        synchronized (mNewDownloadAsset)
        {
            mNewDownloadAsset.clear();
        }
        synchronized (mTotalDownloadAsset)
        {
            mTotalDownloadAsset.clear();
            mTotalSize = 0;
        }
        synchronized (mDownLoadAssetMap)
        {
            mDownLoadAssetMap.clear();
        }
    }

    /**
     * Whole seconds since sTimeStart; integer division drops the remainder, so 90,500 ms yields
     * 90.
     */
    private static long getCurrentTime()
    {
        return (new Date().getTime() - sTimeStart) / 1000;
    }

    private static String getNewRowKey(eCacheAssetType assetType, String typeId)
    {
        return getRowKey(assetType, typeId);
    }

    /**
     * Joins a fixed "0_" prefix, the asset type's string form and the id, so id "12" of a type
     * printing as T gives "0_T_12"; rows with the same type and id share one key.
     */
    private static String getRowKey(eCacheAssetType assetType, String typeId)
    {
        return "0_" + assetType + "_" + typeId;
    }

    /**
     * Adds a stored row to the list, map and size total only if its key is new, so a later
     * duplicate is ignored and not counted twice in mTotalSize.
     */
    private void loadNewRow(CacheRow row)
    {
        String key = getRowKey(row.asset_type, row.type_id);
        synchronized (mDownLoadAssetMap)
        {
            if (!mDownLoadAssetMap.containsKey(key))
            {
                mTotalSize += row.size;
                mTotalDownloadAsset.add(row);
                mDownLoadAssetMap.put(key, row);
            }
        }
    }

    @Deprecated
    private void removeCacheInList(LinkedList<CacheRow> lst, eCacheAssetType assetType)
    {
        ArrayList<CacheRow> rows = new ArrayList<>();
        for (CacheRow row : lst)
        {
            if (row.asset_type == assetType)
            {
                rows.add(row);
            }
        }
        for (CacheRow row : rows)
        {
            lst.remove(row);
        }
    }

    @Deprecated
    private void removeCacheInMap(HashMap<String, CacheRow> list, eCacheAssetType assetType)
    {
        ArrayList<String> rows = new ArrayList<>();
        for (CacheRow row : list.values())
        {
            if (row.asset_type == assetType)
            {
                rows.add(getRowKey(assetType, row.type_id));
                mTotalSize -= row.size;
            }
        }
        for (String key : rows)
        {
            list.remove(key);
        }
    }

    @Deprecated
    private void clearCache(eCacheAssetType assetType)
    {
        CacheRow.deleteAssetInDB(assetType);
        removeCacheInList(mTotalDownloadAsset, assetType);
        synchronized (mNewDownloadAsset)
        {
            removeCacheInList(mNewDownloadAsset, assetType);
        }
        synchronized (mDownLoadAssetMap)
        {
            removeCacheInMap(mDownLoadAssetMap, assetType);
        }
    }

    /**
     * 后台线程 fileCache
     */
    public void threadFileCache()
    {
        // Marks a background pass so clearCache cannot wipe the index while it is being loaded.
        synchronized (mLock)
        {
            mProcessInThread = true;
        }
        ArrayList<CacheRow> lstRows = CacheRow.queryAll();
        // The total is reset before rows are re-added; a null query result leaves the index empty.
        mTotalSize = 0;
        if (lstRows != null)
        {
            for (CacheRow row : lstRows)
            {
                loadNewRow(row);
            }
        }
        synchronized (mLock)
        {
            mProcessInThread = false;
        }

        // Checks start only after loading, first 15 seconds from here and then 15 seconds after
        // each run ends.
        LSScheduledPool.getInstance().scheduleWithFixedDelay(this::startCheck
                , 15, 15, TimeUnit.SECONDS);
    }

    public void checkCacheProcess()
    {
        LinkedList<CacheRow> lstNew;
        // Copies and clears the queue under its lock so callers can keep queueing while the copy
        // is processed; an empty queue ends the pass at once.
        synchronized (mNewDownloadAsset)
        {
            if (mNewDownloadAsset.size() == 0)
                return;
            lstNew = new LinkedList<>(mNewDownloadAsset);
            mNewDownloadAsset.clear();
        }
        //更新或新增download表
        for (CacheRow row : lstNew)
        {
            // The size is re-read from the file on disk for every queued row.
            long size = FileUtils.getFileSize(new File(row.local_addr));
            //asset_type, typr_id 重复的看做1个
            String key = getRowKey(row.asset_type, row.type_id);
            CacheRow oldRow;
            synchronized (mDownLoadAssetMap)
            {
                oldRow = mDownLoadAssetMap.get(key);
            }
            // Existing key: the stored row is updated in place and the total is adjusted by the
            // size change (old 40, new 55 adds 15), then the row moves to the list tail.
            if (oldRow != null)
            {
                mTotalDownloadAsset.remove(oldRow);
                mTotalSize += (size - oldRow.size);
                oldRow.size = size;
                oldRow.access_time = row.access_time;
                oldRow.local_addr = row.local_addr;
                oldRow.saveToDB();
                mTotalDownloadAsset.add(oldRow);
            }
            else
            {
                // New key: the row enters the list tail, the map and the database with its
                // measured size.
                row.size = size;
                mTotalSize += size;
                mTotalDownloadAsset.add(row);
                synchronized (mDownLoadAssetMap)
                {
                    mDownLoadAssetMap.put(getRowKey(row.asset_type, row.type_id), row);
                }
                row.saveToDB();
            }
        }
        //只要总大小超过，就清除(最旧的文件)
        while (mTotalSize > Global.config.maxCacheSize
                && mTotalDownloadAsset.size() > lstNew.size())
        {
            // The loop stops once the list holds no more rows than this pass processed, so it ends
            // even if the limit cannot be met. Example with limit 100, total 130 and head rows of
            // 20 and 15: evicting both leaves 95 and the loop stops.
            CacheRow removeRow = mTotalDownloadAsset.pollFirst();
            synchronized (mDownLoadAssetMap)
            {
                mDownLoadAssetMap.remove(getRowKey(removeRow.asset_type, removeRow.type_id));
            }
            mTotalSize -= removeRow.size;
            // Each evicted row is deleted from the database, and every listener is given its type
            // and id.
            CacheRow.deleteAssetInDB(removeRow.type_id, removeRow.asset_type);
            for (CacheListener listener : mListeners)
            {
                try
                {
                    listener.fileCacheListener.onCacheRemove(removeRow.asset_type
                            , removeRow.type_id);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    LSLogUtils.logicError("Error when call onCacheRemove("
                                    + removeRow.asset_type.toString() + ", " + removeRow.type_id + ")"
                            , e.getMessage());
                }
            }
        }
    }

    /**
     * 开始定时检查
     */
    public void startCheck()
    {
        try
        {
            // Skips the pass while clearCache holds mProcessInMain; otherwise claims
            // mProcessInThread until the check ends.
            synchronized (mLock)
            {
                if (mProcessInMain)
                    return;
                mProcessInThread = true;
            }
            checkCacheProcess();
            synchronized (mLock)
            {
                mProcessInThread = false;
            }
        }
        catch (Exception e)
        {
            // The flag is also dropped on failure; otherwise clearCache would keep waiting on it
            // forever.
            synchronized (mLock)
            {
                mProcessInThread = false;
            }
            e.printStackTrace();
            LSLogUtils.d(TAG, e.getMessage());
        }
    }

    public void initFileCache()
    {
        // Runs the initial database load on the shared pool rather than on the caller's thread.
        Global.var.threadPool.execute(this::threadFileCache);
    }

    /**
     * 清除所有缓存
     */
    public void clearCache()
    {
        // Polls every 100 ms, sleeping before the first check too, until no background pass is
        // running. The flag is set and tested in one locked block, so startCheck cannot begin in
        // between. An interrupt is logged and the loop continues.
        while (true)
        {
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
                LSLogUtils.d(TAG, e.getMessage());
            }
            synchronized (mLock)
            {
                //这个时候要阻止后台线程访问
                mProcessInMain = true;
                if (mProcessInThread)
                {
                    mProcessInMain = false;
                    continue;
                }
            }
            // Listeners clear first, with each failure logged separately; then the database and
            // the memory index are wiped.
            for (CacheListener listener : mListeners)
            {
                try
                {
                    listener.fileCacheListener.clearCache();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    LSLogUtils.d(TAG, e.getMessage());
                }
            }
            try
            {
                clearAllCache();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                LSLogUtils.d(TAG, e.getMessage());
            }
            // Releasing the flag lets the scheduled checks run again.
            synchronized (mLock)
            {
                mProcessInMain = false;
            }
            break;
        }
    }

    /**
     * 文件添加本地索引
     *
     * @param asset_type 参见#eCacheAssetType
     * @param type_id    参见#eCacheAssetType
     * @param local_addr 本地路径
     */
    public void assertDownloaded(eCacheAssetType asset_type, String type_id, String local_addr)
    {
        // Size is left for checkCacheProcess to measure; the row joins the index only at the next
        // check.
        CacheRow row = new CacheRow();
        row.serverId = "0";
        row.asset_type = asset_type;
        row.type_id = type_id;
        row.local_addr = local_addr;
        row.access_time = getCurrentTime();
        synchronized (mNewDownloadAsset)
        {
            mNewDownloadAsset.add(row);
        }
    }

    /**
     * 更新访问时间，使cache文件排在列表最后
     *
     * @param asset_type 参见#eCacheAssetType
     * @param type_id    参见#eCacheAssetType
     */
    public void useAsset(eCacheAssetType asset_type, String type_id)
    {
        // Requeues the indexed row with a fresh access time, so the next check moves it to the
        // list tail and away from eviction; unknown keys are ignored.
        CacheRow oldRow;
        synchronized (mDownLoadAssetMap)
        {
            oldRow = mDownLoadAssetMap.get(getNewRowKey(asset_type, type_id));
        }
        if (oldRow != null)
        {
            oldRow.access_time = getCurrentTime();
            synchronized (mNewDownloadAsset)
            {
                mNewDownloadAsset.add(oldRow);
            }
        }
    }

    public long totalCacheSize()
    {
        // Read without a lock; reflects the last load, check or clear.
        return mTotalSize;
    }


}
