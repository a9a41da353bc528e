/*
 * Declares the student-side live room view contract, adding hand-raise, chat, flower, sub-stream
 * and drawing controls on top of the shared view interface.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

/**
 * 学生端直播界面接口，在公共接口之上增加学生端的方法
 */
public interface ILiveStuSuperView extends ILiveSuperView {


    //与房间交互类
    void setHandupState(boolean bTemp);

    void setChatViewEnable(boolean bTemp);

    void showFlower(boolean show,String molodyid);

    void showSubStreamView(boolean show);


    void setRoomHandupAble(boolean enable);

    void clearH5Draw();

    void setDrawEnable(boolean enable);

    boolean getWhiteBoardIsPlaying();

    void receiveUserStateChanged();
}
