package com.quanevan.service.media.model.gson;

public enum eActiveOrigin {
    other,
    paidBook,
    group,
    workcell,
    opusShow,
    listenTrain,
    myAllOpus,
    favoriteOpus,
    course,
    yxMail,
    miniProgram,
    bookMark,
    baseLearnArea
}
