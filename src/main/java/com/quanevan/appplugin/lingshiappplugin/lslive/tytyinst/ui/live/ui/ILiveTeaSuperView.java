/*
 * Declares the teacher-side additions for student state changes, hand-raise notices and the
 * default whiteboard open flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

/**
 * 老师端直播界面接口，在公共接口之上增加老师端的方法
 */
public interface ILiveTeaSuperView extends ILiveSuperView {
    //此接口用于老师处理与学生状态改变相关的消息

    void setStuEnableStatus(boolean isbar,boolean isAllowed);

    void receiveUserHandsUp();

    boolean getDefWhiteBoardOpen();
}
