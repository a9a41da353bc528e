/*
 * Tracks cached asset files by asset type and id. It keeps an in-memory list ordered by flush
 * time, a lookup map and a running total of file sizes, all backed by CacheRow database rows.
 * recordAsset and touchAsset only queue rows. A flush every 15 seconds, scheduled after loadFromDb
 * finishes, moves the queued rows into the list, measures and saves them, and evicts from the head
 * while the total is over the configured maximum. runCleanupLoop clears everything once no load or
 * flush is running. The cleaning and loading flags, guarded by lock, keep flushes and cleanup
 * apart.
 */
package com.quanevan.tyty.common.manager;

import util.FileUtils;

import listener.RecordUiListener;

import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.thread.ThreadPools;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.provider.table.CacheRow;
import com.quanevan.tyty.common.provider.table.eCacheAssetType;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public class CacheManager {

    private static final String LOG_TAG = CacheManager.class.getSimpleName();

    ArrayList<CacheListenerEntry> listeners = new ArrayList<>();
    /**
     * Fixed reference instant, built in the local time zone with the deprecated year-offset Date
     * constructor; access_time values are seconds after it.
     */
    private static final long BASE_TIME = new Date(114, 1, 1).getTime();
    /**
     * Rows queued by recordAsset and touchAsset for the next flushAndEvict, guarded by their own
     * monitor.
     */
    private final LinkedList<CacheRow> pendingAdds = new LinkedList<>();
    /**
     * Flushed rows are appended at the tail, so the head holds the row flushed longest ago and is
     * evicted first.
     */
    private final LinkedList<CacheRow> cacheRows = new LinkedList<>();
    /**
     * Maps buildKey keys to the same row objects held in cacheRows; adds and removes keep the two
     * in step.
     */
    private final HashMap<String, CacheRow> rowsByKey = new HashMap<>();
    private long totalSize;
    private boolean cleaning;
    private boolean loading;
    private final Object lock = new Object();

    private enum eClearMode {
        clearAll
    }

    private static class CacheListenerEntry {
        RecordUiListener listener;
        eClearMode m;

        CacheListenerEntry(RecordUiListener l, eClearMode m) {
            listener = l;
            this.m = m;
        }
    }

    /**
     * Database rows are deleted first, then each in-memory structure is emptied under its own
     * monitor; totalSize resets along with cacheRows.
     */
    private void clearCache() {
        CacheRow.deleteAll();
        synchronized (pendingAdds) {
            pendingAdds.clear();
        }
        synchronized (cacheRows) {
            cacheRows.clear();
            totalSize = 0L;
        }
        synchronized (rowsByKey) {
            rowsByKey.clear();
        }
    }

    private static String buildKey(eCacheAssetType assetType, String typeId) {
        // The server part is fixed to "0", matching the serverId that recordAsset sets; e.g. id
        // "42" gives "0_<assetType>_42".
        return String.format("%s_%s_%s", "0", assetType, typeId);
    }

    private void addLoadedRow(CacheRow row) {
        String k = buildKey(row.asset_type, row.type_id);
        synchronized (rowsByKey) {
            // Duplicate keys from the database are skipped, so the first row for a key wins and
            // its size is counted once.
            if (!rowsByKey.containsKey(k)) {
                totalSize += row.size;
                cacheRows.add(row);
                rowsByKey.put(k, row);
            }
        }
    }

    private void loadFromDb() {
        synchronized (lock) {
            loading = true;
        }

        ArrayList<CacheRow> list = CacheRow.queryAll();
        // Reset before re-adding so the total reflects only the rows loaded here.
        totalSize = 0L;
        if (list != null) {
            // 数据迁移后替换 本地地址
            if (AppContext.kidsSetting.needReplaceCacheFileDB) {
                ArrayList<CacheRow> replaceDB = new ArrayList<>();

                for (CacheRow row : list) {
                    // After a storage migration, rows still pointing under the old path are
                    // rewritten to the new path in memory and collected for saving.
                    if (row.local_addr.contains(AppContext.runtime.oldStoragePath)) {
                        row.local_addr = row.local_addr.replace(AppContext.runtime.oldStoragePath, AppContext.runtime.storagePath);
                        replaceDB.add(row);
                        LSLogUtils.d("[存储迁移]: threadFileCache: 替换内存老数据下载地址" + row.local_addr);
                    }
                    addLoadedRow(row);
                }
                // Saves run after all rows are added, and the flag is then cleared and persisted
                // so the rewrite happens once.
                for (CacheRow row : replaceDB) {
                    row.saveToDB();
                    LSLogUtils.d("[存储迁移]: threadFileCache: 数据库保存" + row.local_addr);
                }
                AppContext.kidsSetting.needReplaceCacheFileDB = false;
                AppContext.kidsSetting.save();
            } else {
                for (CacheRow row : list) {
                    addLoadedRow(row);
                }
            }


        }

        synchronized (lock) {
            loading = false;
        }
        // The periodic flush starts only after loading ends and first runs 15 seconds later; each
        // loadFromDb call schedules another one.
        ThreadPools.getScheduledPool().scheduleWithFixedDelay(this::scheduledFlush, 15, 15, TimeUnit.SECONDS);
    }

    public void recordAsset(eCacheAssetType assetType, String typeId, String localAddr) {
        CacheRow row = new CacheRow();
        row.serverId = "0";
        row.asset_type = assetType;
        row.type_id = typeId;
        row.local_addr = localAddr;
        // Only queued here: size and persistence are filled in by the next flush, which measures
        // the file.
        row.access_time = elapsedSeconds();
        synchronized (pendingAdds) {
            pendingAdds.add(row);
        }
    }

    public void flushAndEvict() {
        LinkedList<CacheRow> toProcess;
        synchronized (pendingAdds) {
            if (pendingAdds.size() == 0) {
                return;
            }
            // Snapshot and clear under the monitor, so records made during processing wait for the
            // next flush.
            toProcess = new LinkedList<>(pendingAdds);
            pendingAdds.clear();
        }

        for (CacheRow update : toProcess) {
            File f = new File(update.local_addr);
            long fileSize = FileUtils.getFileSize(f);
            String k = buildKey(update.asset_type, update.type_id);
            CacheRow existing;
            synchronized (rowsByKey) {
                existing = rowsByKey.get(k);
            }

            // A known key updates the existing row and moves it to the tail; the total changes by
            // the size difference, e.g. old 100 and new 250 adds 150.
            if (existing != null) {
                cacheRows.remove(existing);
                totalSize += (fileSize - existing.size);
                existing.size = fileSize;
                existing.access_time = update.access_time;
                existing.local_addr = update.local_addr;
                existing.saveToDB();
                cacheRows.add(existing);
                continue;
            }

            update.size = fileSize;
            totalSize += update.size;
            cacheRows.add(update);
            synchronized (rowsByKey) {
                rowsByKey.put(buildKey(update.asset_type, update.type_id), update);
            }
            update.saveToDB();
        }

        while (totalSize > AppContext.cacheConfig.maxCacheSize) {
            // Eviction stops once the list holds no more rows than this flush processed, e.g. 3
            // processed and 3 left ends it even over the limit.
            if (cacheRows.size() <= toProcess.size()) {
                break;
            }
            CacheRow oldest = cacheRows.pollFirst();
            synchronized (rowsByKey) {
                rowsByKey.remove(buildKey(oldest.asset_type, oldest.type_id));
            }
            totalSize -= oldest.size;
            CacheRow.deleteAssetInDB(oldest.type_id, oldest.asset_type);
            // Every listener is told of each evicted row; a listener's exception is logged and
            // does not stop the others.
            for (CacheListenerEntry c : listeners) {
                try {
                    c.listener.onCacheRemove(oldest.asset_type, oldest.type_id);
                } catch (Exception e) {
                    e.printStackTrace();
                    LSLogUtils.logicError(String.format("Error when call onCacheRemove(%s, %s)", oldest.asset_type.toString(), oldest.type_id), e.getMessage());
                }
            }
        }
    }

    /**
     * Blocks the calling thread, polling every 100 ms until no load or flush is marked running. It
     * then notifies listeners, clears the cache and returns. An interrupt is logged and polling
     * continues.
     */
    public void runCleanupLoop() {
        for (; ; ) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                LSLogUtils.d(LOG_TAG, e.getMessage());
            }
            synchronized (lock) {
                // Setting cleaning under the lock before checking loading means a flush starting
                // after this point sees it and backs off.
                cleaning = true;
                if (loading) {
                    cleaning = false;
                    continue;
                }
            }
            // Listeners hear of the clear before the data is removed.
            for (CacheListenerEntry c : listeners) {
                try {
                    c.listener.onCacheClear();
                } catch (Exception e) {
                    e.printStackTrace();
                    LSLogUtils.d(LOG_TAG, e.getMessage());
                }
            }
            try {
                clearCache();
            } catch (Exception e) {
                e.printStackTrace();
                LSLogUtils.d(LOG_TAG, e.getMessage());
            }
            synchronized (lock) {
                cleaning = false;
            }
            return;
        }
    }

    public void scheduledFlush() {
        try {
            synchronized (lock) {
                // A flush is skipped while a cleanup runs; otherwise it is marked busy so a
                // cleanup waits.
                if (cleaning)
                    return;
                loading = true;
            }
            flushAndEvict();
            synchronized (lock) {
                loading = false;
            }
        } catch (Exception e) {
            // loading is reset on failure too; otherwise runCleanupLoop would wait forever.
            synchronized (lock) {
                loading = false;
            }
            e.printStackTrace();
            LSLogUtils.d(LOG_TAG, e.getMessage());
        }
    }

    /**
     * A known row is requeued with a fresh access time, so the next flush moves it to the tail;
     * unknown keys are ignored.
     */
    public void touchAsset(eCacheAssetType assetType, String typeId) {
        CacheRow row;
        synchronized (rowsByKey) {
            row = rowsByKey.get(keyFor(assetType, typeId));
        }
        if (row != null) {
            row.access_time = elapsedSeconds();
            synchronized (pendingAdds) {
                pendingAdds.add(row);
            }
        }
    }

    public void onAssetRemoved(eCacheAssetType assetType, String typeId) {
    }

    private static long elapsedSeconds() {
        // Whole seconds since BASE_TIME; integer division drops the remainder.
        return (new Date().getTime() - BASE_TIME) / 1000L;
    }

    private static String keyFor(eCacheAssetType assetType, String typeId) {
        return buildKey(assetType, typeId);
    }

    public void addListener(RecordUiListener c) {
        listeners.add(new CacheListenerEntry(c, eClearMode.clearAll));
    }

    public void loadAsync() {
        // Loading runs on the shared executor, and the periodic flush is scheduled when it ends.
        AppContext.runtime.executor.execute(this::loadFromDb);
    }

    public long getTotalSize() {
        return this.totalSize;
    }
}
