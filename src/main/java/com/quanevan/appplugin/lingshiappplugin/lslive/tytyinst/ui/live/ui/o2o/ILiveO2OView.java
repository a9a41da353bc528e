package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;

/**
 * 1对1直播显示
 */
public interface ILiveO2OView extends ILiveSuperView {
}
