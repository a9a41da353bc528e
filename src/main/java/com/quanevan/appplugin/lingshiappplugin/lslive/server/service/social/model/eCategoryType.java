package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eCategoryType {
    /**
     * custom_classify is last, at ordinal 13. courseware_all sits apart from courseware_inst_all.
     */
    book_inst,/*单节课程-我的其他课程*/
    book_inst_all,/*单节课程-公有课程*/
    book_public,/*单节课程-所有课程*/
    exam_inst_all,/*测计题库*/
    exam_inst,/*测计试卷*/

    music_inst_all, //配乐

    /*课件-我的其他课件*/
    courseware_inst_all,
    /*工作区分类*/
    creative_area_all,
    /**
     * 词库*
     */
    word_book_school,  /*词库-其他相关词库*/
    word_book_public,  /*词库-公开词库*/
    word_book_set,  /*词库-我的合集*/
    /*配音秀*/
    dubbing_inst,
    /*课件-公有课件*/
    courseware_all,

    /**
     * 自定义分类
     */
    custom_classify,
}
