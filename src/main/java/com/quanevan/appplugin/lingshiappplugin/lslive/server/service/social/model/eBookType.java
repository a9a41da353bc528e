package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eBookType {
    /**
     * all sits first, so it has ordinal 0, ahead of the concrete book kinds.
     */
    all,
    /*微课程*/
    book,
    /*微信课件*/
    slide,
    /*光盘课*/
    audio,
    /*精彩课*/
    video,
    /*测评*/
    exam,
    /*配音秀*/
    dubbing_video,
    /*云配乐*/
    musicScore,

}
