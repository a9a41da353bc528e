package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPointReadItem;

public interface iPointReadChooseListener
{

    /**
     * 点击切换点读
     *
     * @param item 点读数据
     * @return false, 不处理
     */
    boolean onClickItem(SPointReadItem item);
}
