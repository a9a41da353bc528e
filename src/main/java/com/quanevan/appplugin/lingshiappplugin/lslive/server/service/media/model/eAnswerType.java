package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

/*
  答案模版类型
  */
public enum  eAnswerType{
    /**
     * custom alone needs an option to choose its implementation.
     */
    status, //布尔类型
    record, //多媒体 图片、录音、文本
    text,   //文本
    photo,  //图片
    custom, //自定义的实现类 根据 option 区分
    dubbing,//配音
    examinationPaper,//试卷题目（半开放题）
    chatProduction,//WORK类型
}
