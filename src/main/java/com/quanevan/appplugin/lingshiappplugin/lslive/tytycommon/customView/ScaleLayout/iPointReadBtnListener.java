package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout;

public interface iPointReadBtnListener
{

    /**
     * 点击播放按钮
     *
     * @param idx 点读数据序号
     * @return false, 不处理
     */
    boolean onClickItem(int idx);
}
