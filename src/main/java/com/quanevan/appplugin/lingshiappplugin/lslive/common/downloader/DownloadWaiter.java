/*
 * Tracks a batch of downloads by key and signals one listener when none remain pending.
 * startDownloadFile registers a key, finishDownloadFile counts its result and removes it, and
 * waitDownloadFinish sets the listener. The listener receives true only when no file has failed.
 * All three methods hold the waiter's own lock.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

import java.util.HashSet;
import java.util.Set;

public class DownloadWaiter
{
    private iAsyncCallListener mListener;
    private Set<String> mDownloadingFileSet = new HashSet<>();
    private int mDownloadSuccess;
    private int mDownloadFail;

    private synchronized void checkDownloadFinish()
    {
        // The listener fires as soon as it is set if nothing is pending. It fires again each time
        // the set empties, which can happen more than once if new keys are started afterwards.
        if (mDownloadingFileSet.isEmpty() && mListener != null)
        {

            mListener.onFinish(mDownloadFail == 0);
        }
    }

    synchronized public void finishDownloadFile(String path, boolean isSuccess)
    {
        // A key that was never started, or has already finished, is ignored, so a duplicate finish
        // is never counted twice.
        if (mDownloadingFileSet.contains(path))
        {
            if (isSuccess)
            {
                mDownloadSuccess++;
            }
            else
            {
                mDownloadFail++;
            }
            mDownloadingFileSet.remove(path);
            checkDownloadFinish();
        }
    }

    synchronized public void waitDownloadFinish(iAsyncCallListener listener)
    {
        mListener = listener;
        checkDownloadFinish();
    }

    synchronized public void startDownloadFile(String path)
    {
        mDownloadingFileSet.add(path);
    }

}
