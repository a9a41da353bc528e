package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

/**
 * 作业扩展配置类型
 */
public enum eWorkcellExtendConfigType {

    studyCount,                 //学习次数
    /**
     * contentScore and bestScore are separate scoring rules; each answerCanUse constant controls
     * one kind of answer content.
     */
    contentScore,               //仅设定分数
    bestScore,                  //取最好成绩
    studyCompletedCount,        //已学完次数
    answerCanUseImage,          //答题内容是否允许用图片
    answerCanUseVideo,          //答题内容是否允许用视频
    answerCanUseAudio,          //答题内容是否允许用语音
    answerCanUseText,           //答题内容是否允许用文字
    taskDescription,            //题目描述

}
