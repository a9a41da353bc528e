/*
 * Drives an IProgressView from a GroupProgress: the group's total progress is forwarded to the
 * view's updateProgress, show waits half a second before showing the view, and release dismisses
 * the view and then drops it. The view appears only if no dismiss arrives within that delay, so
 * short tasks never flash a dialog. When the object is registered as a lifecycle observer, the
 * owner's ON_DESTROY removes the observer and releases the view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.GroupProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class DownProgress implements LifecycleObserver {

    private IProgressView mProgressView;
    private GroupProgress mProgressListener;
    private Handler mHandler;
    private boolean mShowing = false;
    private boolean mShown = false;

    public DownProgress(IProgressView progressView) {
        mProgressView = progressView;
        mProgressListener = new GroupProgress();
        mProgressListener.setTotalProgress(new iProgressListener() {
            @Override
            public void onProgress(long progress, long total) {
                // After release the view is null, so later updates are dropped.
                IProgressView progressView = mProgressView;
                if (progressView != null) {
                    progressView.updateProgress(progress, total);
                }
            }
        });
        // The Handler is bound to the Looper of the constructing thread, so the delayed show runs
        // on that thread.
        mHandler = new Handler();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        Logger.d( "DownProgress", "onDestroy");
        if (owner != null)
            owner.getLifecycle().removeObserver(this);
        release();
    }

    public iGroupProgressListener getProgressListener() {
        return mProgressListener;
    }

    public void setProgressText(String progressText, String fallbackText) {
        mProgressView.setProgressText(progressText, fallbackText);
    }

    public void setProgressTextId(int progressTextId, int fallbackTextId) {
        // An id of 0 gives an empty string instead of a resource lookup.
        String progressText = progressTextId == 0 ? "" : SkinResourcesUtils.getString(progressTextId);
        String fallbackText = fallbackTextId == 0 ? "" : SkinResourcesUtils.getString(fallbackTextId);
        mProgressView.setProgressText(progressText, fallbackText);
    }

    public void show(){
        mShowing = true;
        // Example: show at 0 ms and dismiss at 300 ms clears mShowing, so at 500 ms the runnable
        // does nothing and the view never appears.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mShowing) {
                    mProgressView.show();
                    mShown = true;
                    mShowing = false;
                }
            }
        }, 500);
    }

    public void dismiss(){
        mShowing = false;
        // The view is dismissed only if the delayed show actually ran.
        if (mShown) {
            if(mProgressView != null){
                mProgressView.dismiss();
            }
        }
        mShown = false;
    }

    public void release(){
        dismiss();
        mProgressView = null;
    }
}
