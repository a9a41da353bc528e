/*
 * Tracks whether a loading view is showing for one activity, using a counter guarded by the
 * instance lock. show builds the view once through the creator and shows it only when the counter
 * is zero, so repeated calls leave the counter at one. dissmiss lowers the counter and hides the
 * view when it reaches zero. With timeout checking, the loading image stays hidden for 500 ms
 * after the view appears, and it appears only if loading is still under way. release zeroes the
 * counter, hides the view 500 ms later on the main handler, and then drops the handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.loadingdialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;

import java.lang.ref.WeakReference;

public class LoadingDialogController {

    /**
     * Held weakly so the controller does not keep the activity alive; once it is collected, show
     * does nothing.
     */
    private WeakReference<Activity> mActivity = null;
    private iLoadingViewCreator mLoadingViewCreator;
    /**
     * Zero means no loading view is counted as shown; show only ever raises it from 0 to 1.
     */
    private int mRefCount = 0;

    private final int kDelayDismissTime = 500;
    private iLoadingView mLoadingView = null;
    private Handler mMainHandler = null;

    public LoadingDialogController(Activity activity, iLoadingViewCreator loadingViewCreator) {
        mActivity = new WeakReference<>(activity);
        mLoadingViewCreator = loadingViewCreator;

        mMainHandler = CommonGlobal.sInst.mainHandler;
    }

    public void dissmiss() {
        dissmiss(null);
    }

    public boolean isLoading() {
        synchronized (this) {
            return mRefCount > 0;
        }
    }

    /**
     * Lowers the counter without touching the view, so a following dissmiss finds zero and never
     * calls dismiss.
     */
    public void onKeyDownForBack() {
        synchronized (this) {
            if (mRefCount > 0) {
                --mRefCount;
            }
        }
    }

    public void release() {
        synchronized (this) {
            mRefCount = 0;
            if (mMainHandler != null) {
                // 延迟500毫秒再关闭对话框
                mMainHandler.postDelayed(new Runnable() {
                    public void run() {
                        // The counter is checked again when the task runs, so a show that comes
                        // between release and the 500 ms mark keeps the view up.
                        if (mLoadingView != null && mRefCount == 0) {
                            mLoadingView.dismiss();
                        }
                        // Once the handler is null, show can no longer schedule the delayed image
                        // and shows it at once; a second release does nothing.
                        mMainHandler = null;
                    }
                }, 500);
            }
        }
    }

    public void show(boolean isCheckTimeout) {
        show(isCheckTimeout, false);
    }

    public void dissmiss(DialogInterface.OnDismissListener dismissListener) {
        synchronized (this) {
            if (mRefCount > 0) {
                --mRefCount;
                if (mRefCount == 0) {
                    if (dismissListener != null) {
                        // The listener is attached only on the call that brings the counter to
                        // zero.
                        mLoadingView.setDismissListener(dismissListener);
                    }
                    mLoadingView.dismiss();
                }
            }
        }
    }

    public void show(final boolean isCheckTimeout, boolean isCanCanceledOnTouchOutside) {
        synchronized (this) {
            Activity activity = mActivity.get();
            if (activity != null) {
                if (mLoadingView == null) {
                    mLoadingView = mLoadingViewCreator.create(activity);
                }
                // Only the first caller shows the view; while it is up, later calls change
                // nothing, cancelability included.
                if (mRefCount == 0) {
                    ++mRefCount;
                    mLoadingView.setCanCancelable(isCanCanceledOnTouchOutside);
                    mLoadingView.show();
                    // For example, show(true) hides the image, and after 500 ms the image is shown
                    // if no dissmiss has brought the counter back to zero.
                    if (isCheckTimeout && mMainHandler != null) {
                        mLoadingView.loadingImgDismiss();
                        mMainHandler.postDelayed(new Runnable() {
                            public void run() {
                                if (mRefCount != 0) {
                                    mLoadingView.loadingImgShow();
                                }
                            }
                        }, kDelayDismissTime);
                    } else {
                        mLoadingView.loadingImgShow();
                    }
                }
            }
        }
    }
}
