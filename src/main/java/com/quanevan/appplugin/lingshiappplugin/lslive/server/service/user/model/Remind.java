package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

/**
 * Level-test reminder data, held by InitSocialResponse.levelTest.
 */
public class Remind {
    public boolean noLongerRemind; //0不需要弹窗
    public SUser reqUser;  //0我的信息
    public String levelTestMessage;  //1弹窗信息 (可以无信息)
    public String levelTestType;//null不显示入口按钮，不弹窗 OPEN 入口按钮 MORE 入口按钮 弹窗
    public String levelTestUrl; //url
    public boolean popUp;
}
