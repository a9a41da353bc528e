/*
 * Fans one download's events out to an ordered list of DLCallback objects. Every operation locks
 * the list, so callbacks can be appended, inserted or cleared from other threads while events
 * arrive. After all callbacks have seen a finish, the optional DownloadWaiter gets the key and the
 * result, which lets it track when a whole batch has completed.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader;

import android.util.Log;

import java.util.ArrayList;

public class DLCallbackList implements iDLCallbackListener
{
    private ArrayList<DLCallback> mCallbacks;
    DownloadWaiter mWaiter;
    public DLCallbackList(DownloadWaiter waiter)
    {
        mCallbacks = new ArrayList<>();
        mWaiter = waiter;
    }

    public void append(DLCallback callback)
    {
        synchronized (mCallbacks)
        {
            mCallbacks.add(callback);
        }

    }

    /**
     * Index 0 makes this callback receive events before every callback already registered.
     */
    public void insertTop(DLCallback callback)
    {
        synchronized (mCallbacks)
        {
            mCallbacks.add(0, callback);
        }

    }

    public void clearCallback()
    {
        synchronized (mCallbacks)
        {
            mCallbacks.clear();
        }
    }

    @Override
    public void onProgress(String key, long downloadedBytes, long totalBytes)
    {
        synchronized (mCallbacks)
        {
            for (DLCallback callback : mCallbacks)
            {
                callback.onProgress(key, downloadedBytes, totalBytes);
            }
        }

    }

    @Override
    public void onFinish(boolean result, String key, String path, boolean isNewFile)
    {
        synchronized (mCallbacks)
        {
            // This is only a log note that several callbacks are attached to this download; each
            // of them still runs.
            if (mCallbacks.size() > 1)
            {
                Log.i("download", "callback > 1");
            }
            for (int i = 0; i < mCallbacks.size(); i++)
            {
                mCallbacks.get(i).onFinish(result, key, path, isNewFile);
            }

            // The waiter is told inside the same lock and after the loop, so it learns of the
            // finish only once every callback has run.
            if (mWaiter != null)
            {
                mWaiter.finishDownloadFile(key, result);
            }
        }

    }
}
