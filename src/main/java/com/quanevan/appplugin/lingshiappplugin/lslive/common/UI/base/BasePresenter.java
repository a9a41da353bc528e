/*
 * Base presenter that holds its view weakly and ties itself to a lifecycle so it is torn down with
 * the screen. attachView stores the view and calls initStart, which registers this presenter as a
 * lifecycle observer on the view itself when it is a LifecycleOwner, or on the activity of a
 * UISubviewBase view. The ON_DESTROY callback removes the observer and clears the view reference,
 * after which getView returns null and isViewAttached returns false. A view of neither kind gets
 * no lifecycle callbacks, so its owner must call onDestroy directly.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends BaseView> implements IPresenter, LifecycleObserver {

    /**
     * Held weakly so the presenter does not keep a destroyed view alive; callers must expect
     * getView to return null.
     */
    protected WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<V>(view);
        initStart();
    }

    public V getView() {
        if (mViewRef != null)
            return mViewRef.get();
        return null;
    }

    @Override
    public void initStart() {
        if (isViewAttached()) {

            if (getView() instanceof LifecycleOwner) {
                ((LifecycleOwner) getView()).getLifecycle().addObserver(this);

            } else if (getView() instanceof UISubviewBase) {
                // The sub-view is not itself a lifecycle owner, so the presenter follows its
                // activity; with no activity yet, nothing is registered.
                ComponentActivity lifecycleOwner = ((UISubviewBase) getView()).getActivity();

                if (lifecycleOwner != null) {
                    lifecycleOwner.getLifecycle().addObserver(this);
                }
            }
        }
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        Logger.d("BasePresenter", "onDestroy");
        if (owner != null) {
            // Removing the observer first stops further events reaching a presenter whose view
            // reference is about to be cleared.
            owner.getLifecycle().removeObserver(this);
        }
        onDestroy();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Logger.d("BasePresenter", "onStart");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Logger.d("BasePresenter", "onResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Logger.d("BasePresenter", "onPause");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Logger.d("BasePresenter", "onStop");
    }

    /**
     * Also safe to call when nothing is attached, since a null reference is skipped.
     */
    public void onDestroy() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
