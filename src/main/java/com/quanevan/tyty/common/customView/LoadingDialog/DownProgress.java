/*
 * Drives one progress dialog with two flags. showDelayed sets pending and posts a check for 500 ms
 * later, and that check shows the dialog only if no hide came in between. hideDialog clears
 * pending and dismisses only a dialog that actually appeared. Progress flows from download code
 * into the DialogHolder returned by getProgressManager, whose listener forwards each update to the
 * current dialog. release, called directly or from the ON_DESTROY observer, hides the dialog and
 * drops it, and progress updates after that are ignored.
 */
package com.quanevan.tyty.common.customView.LoadingDialog;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.GroupProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.IProgressView;

import download.ProgressListener;
import logging.LogUtils;

import util.ResourceUtils2;

/**
 * Wraps a progress dialog with a download progress listener, a 500 ms delayed show, and
 * release when the owning lifecycle is destroyed.
 */
public class DownProgress implements LifecycleObserver {
    private IProgressView dialog;
    private DialogHolder progressManager;
    private Handler handler;
    /**
     * pending means a delayed show is posted and not yet cancelled; shown means dialog.show() ran
     * and no dismiss has followed.
     */
    private boolean pending = false;
    private boolean shown = false;

    public DownProgress(IProgressView dialog){
        this.dialog = dialog;
        progressManager = new DialogHolder();
        // Progress reported to the holder is passed straight to the dialog until release.
        progressManager.setTotalProgress(new iProgressListener() {

            @Override
            public void onProgress(long current, long total) {
                // The field is read on every callback, so once release has set it to null, later
                // progress reports are dropped instead of reaching the released dialog.
                IProgressView view = DownProgress.this.dialog;
                if (view != null) {
                    view.updateProgress(current, total);
                }
            }
        });
        // The no-argument Handler binds to the Looper of the constructing thread, so the delayed
        // show runs on that thread, and a thread without a Looper makes this constructor throw.
        handler = new Handler();
    }

    /**
     * Calling this before the 500 ms delay ends keeps the dialog from ever appearing: with
     * showDelayed at 0 ms and hideDialog at 300 ms, the posted check finds pending false.
     */
    public void hideDialog() {
        pending = false;
        if (shown) {
            if (dialog != null)
                dialog.dismiss();
        }
        shown = false;
    }

    public ProgressListener getProgressManager() {
        return progressManager;
    }

    public void setText(String title, String cancelText) {
        dialog.setProgressText(title, cancelText);
    }

    public void setTexts(int titleId, int cancelTextId) {
        // A resource id of 0 means no text, and it becomes an empty string without a lookup.
        String title = titleId == 0 ? "" : ResourceUtils2.getString(titleId);
        String cancel = cancelTextId == 0 ? "" : ResourceUtils2.getString(cancelTextId);
        dialog.setProgressText(title, cancel);
    }

    /**
     * Every call posts another check and none is removed, but two calls close together show the
     * dialog once, because the first check to run clears pending.
     */
    public void showDelayed() {
        pending = true;
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (pending) {
                    dialog.show();
                    shown = true;
                    pending = false;
                }
            }

        }, 500);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onDestroy(LifecycleOwner owner) {
        LogUtils.log("DownProgress", "onDestroy");
        // The observer is removed before release, so this instance gets no further events from an
        // owner that is being destroyed.
        if (owner != null) {
            Lifecycle lifecycle = owner.getLifecycle();
            lifecycle.removeObserver(this);
        }
        release();
    }

    /**
     * Can be called more than once: the second time hideDialog finds shown false and the dialog is
     * already null.
     */
    public void release(){
        hideDialog();
        dialog = null;
    }

    /** The per-file progress of a group of downloads, summed for the dialog. */
    private static class DialogHolder extends GroupProgress implements ProgressListener {
    }
}
