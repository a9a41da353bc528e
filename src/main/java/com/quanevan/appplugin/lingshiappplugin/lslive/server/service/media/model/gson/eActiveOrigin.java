package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson;

/**
 * 激活来源
 */
public enum eActiveOrigin {

    /**
     * other is declared first, so it is the constant with ordinal 0.
     */
    other,

    paidBook,//购买开启
    group,//班组开启
    workcell,//作业开启
    opusShow,//作品展示激活
    listenTrain,//听后激活
    myAllOpus,//我的全部作品激活
    favoriteOpus,//喜欢作品激活
    course,//课程激活
    yxMail,
    miniProgram,//小程序
    bookMark,//书签激活
    baseLearnArea,

}
