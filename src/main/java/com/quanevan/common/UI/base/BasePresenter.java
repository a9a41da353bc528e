/*
 * Holds a weak reference to a view and ties the presenter to an Android lifecycle. attachView
 * stores the view and then subscribes to a lifecycle: the view's own if it is a LifecycleOwner,
 * otherwise the activity returned by a ListItem view. On ON_DESTROY the presenter unsubscribes and
 * drops its view reference. The other lifecycle events only log. Callers should check
 * isViewAttached or null-check getView, because the reference can be detached or collected at any
 * time.
 */
package com.quanevan.common.UI.base;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import logging.LogUtils;

import java.lang.ref.WeakReference;

import subview.ListItem;

public class BasePresenter<V extends BaseView> implements LifecycleObserver {
    /**
     * Weak so the presenter does not keep a finished view in memory; it is null before attachView
     * and after detachView.
     */
    protected WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);

        registerLifecycle();    // 绑定时即订阅生命周期事件
    }

    public void registerLifecycle() {
        // 订阅conponent的 声明周期
        if (isViewAttached()) {
            if (getView() instanceof LifecycleOwner) {
                ((LifecycleOwner) getView()).getLifecycle().addObserver(this);
            }
            else if (getView() instanceof ListItem) {
                ComponentActivity activity = (ComponentActivity) ((ListItem) getView()).getActivity();
                // A ListItem with no activity is left unsubscribed, so no ON_DESTROY reaches this
                // presenter and detachView must then be called directly.
                if (activity != null) {
                    activity.getLifecycle().addObserver(this);
                }
            }
        }
    }

    public void detachView() {
        if (viewRef != null) {
            // Clearing before nulling also empties any copy of this reference that is still held
            // elsewhere.
            viewRef.clear();
            viewRef = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onDestroy(LifecycleOwner owner) {
        LogUtils.log("BasePresenter", "onDestroy");
        // Unsubscribing stops further events from reaching a presenter whose view is about to be
        // dropped.
        if (owner != null) {
            owner.getLifecycle().removeObserver(this);
        }
        detachView();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected void onPause() {
        LogUtils.log("BasePresenter", "onPause");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onResume() {
        LogUtils.log("BasePresenter", "onResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onStart() {
        LogUtils.log("BasePresenter", "onStart");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected void onStop() {
        LogUtils.log("BasePresenter", "onStop");
    }

    protected V getView() {
        // Null when the view was never attached, was detached, or has been collected.
        return viewRef != null ? viewRef.get() : null;
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
