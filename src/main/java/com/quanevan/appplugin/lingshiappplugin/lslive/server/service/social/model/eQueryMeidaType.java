package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eQueryMeidaType
{
    /**
     * name() returns these spellings exactly, such as quide, lulaby and solvent; keep them when
     * matching strings.
     */
    all,
    book,// 书
    story,// 绘本
    lesson,// 课程
    knowledge,// 知识点
    quide,// 导读
    lulaby,// 摇篮曲
    workcell,
    show,// 我的配音秀
    show_lesson,// 我的课程配音秀
    show_lesson_agc,// 我的课程配音秀
    lesson_ppt,     //homework ppt
    product,
    agc,
    ugc,
    dubbing,//ip配音
    examinationPaper,//测评试卷
    solvent,//测评试卷
    show_tutorial,//云配乐 精彩教程
    show_music,//云配乐 乐队协奏
    unaudited,// 未审核的资源
    courseEvaluation, //课程评价
}
