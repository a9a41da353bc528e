/*
 * Base for live-room tool managers that share a controller and build their views during
 * construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.IOnlineManager;

public abstract class LiveToolManagerBase {
    protected final LiveSuperController<ILiveSuperView, IOnlineManager> mController;

    public LiveToolManagerBase(BaseActivity context, LiveSuperController<ILiveSuperView, IOnlineManager> controller) {
        mController = controller;
        // initView runs from the super constructor, before subclass field initializers, so
        // overrides must not rely on the subclass's own fields. mController is assigned first so
        // that it is usable there.
        initView(context);
    }

    public abstract void initView(BaseActivity context);

    public abstract void initViewListener();

    public abstract void showView();

    public abstract void hideView();

}
