/*
 * Sums progress from several keyed items into one total, which is reported to a single
 * iProgressListener. Each key keeps its own progress and total. Every update adds only the
 * difference from the stored values to mTotal and mProgress while holding the object's lock, and
 * the listener is notified after the lock is released.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.progress;

import java.util.HashMap;
import java.util.Map;

public class GroupProgress implements iGroupProgressListener {
    private iProgressListener mTotalProgress = null;
    private long mTotal;
    private long mProgress;
    private Map<String,GroupProgressItem> mItems = new HashMap<>();


    public static class GroupProgressItem {
        public long progress;
        public long total;

        private GroupProgressItem() {}
    }

    private void updateProgress(){
        if(mTotalProgress != null)
            mTotalProgress.onProgress(mProgress, mTotal);
    }

    /**
     * Declares or resets the expected total for a key. Example: keys a (100) and b (50) give
     * mTotal 150; adding a again with 120 adds the difference of 20, giving 170.
     */
    public void addItemProgress(String keyName, long total){
        if(keyName == null)
            return;

        synchronized (this){
            GroupProgressItem item = mItems.get(keyName);
            if(item == null) {
                item = new GroupProgressItem();
                item.progress = 0;
                item.total = total;

                mTotal += total;
                mItems.put(keyName, item);
            }
            else{
                long diff = total - item.total;
                item.total = total;
                mTotal += diff;
            }
        }

        updateProgress();
    }


    @Override
    public void onProgress(String keyName, long currentSize, long totalSize) {
        if(keyName == null)
            return;

        synchronized (this){
            GroupProgressItem item = mItems.get(keyName);
            // An unseen key starts at zero, so its full totalSize and currentSize are added.
            // Example: a repeated report of 40 then 70 adds 40 and then 30.
            if(item == null) {
                item = new GroupProgressItem();

                mItems.put(keyName, item);
            }

            if(item.total != totalSize) {
                mTotal += (totalSize - item.total);
                item.total = totalSize;
            }

            mProgress += (currentSize - item.progress);
            item.progress = currentSize;
        }

        updateProgress();
    }

    public void setTotalProgress(iProgressListener progressListener){
        mTotalProgress = progressListener;
    }
}
