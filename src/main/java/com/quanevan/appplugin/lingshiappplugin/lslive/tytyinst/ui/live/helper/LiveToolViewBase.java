/*
 * Base for live-room tool views that hold the host activity and find child views through it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;

public abstract class LiveToolViewBase {
    protected final BaseActivity mActivity;

    public LiveToolViewBase(BaseActivity context) {
        mActivity = context;
        // Called from the constructor, so overrides see mActivity set but subclass fields still
        // unset.
        init();
    }

    public abstract void show(boolean isShow);

    public abstract boolean isShowing();

    public abstract void init();

    public <T extends View> T findView(int id) {
        return mActivity.findView(id);
    }
}
