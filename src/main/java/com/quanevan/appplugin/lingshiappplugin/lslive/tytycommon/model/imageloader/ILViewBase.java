/*
 * Holds a loader target through a weak reference so pending loads don't keep it alive, and gives
 * it a key built from its hash code.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader;

import java.lang.ref.WeakReference;

public abstract class ILViewBase<VIEW_TYPE> implements iILView {
    private WeakReference<VIEW_TYPE> mView;
    String mKey = "";

    public ILViewBase(VIEW_TYPE view) {
        mView = new WeakReference<VIEW_TYPE>(view);
        if (view != null) {
            // The key stays empty for a null target; a hash code of 42 gives the key view_42.
            mKey = String.format("view_%d", view.hashCode());
        }
    }

    public VIEW_TYPE getView() {
        VIEW_TYPE view = null;
        view = mView.get();
        return view;
    }

    public void invalid() {
        synchronized (this) {
            mView.clear();
        }
    }

    public boolean isValid() {
        synchronized (this) {
            VIEW_TYPE view = mView.get();
            return view != null;
        }
    }

    public String getKey() {
        return mKey;
    }
}
