/*
 * Folder categories, split between school and class content folders and the user's own book,
 * video, slide, audio and dubbing folders.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eFolderType {
    /**
     * 学校内容
     */
    inst_content_folder,
    /**
     * 班级活动
     */
    group_book_folder,
    /**
     * 班级课件
     */
    group_courseware_folder,

    /**
     * 课程文件
     */
    my_book_folder,

    /**
     * 我的视频
     */
    my_video_folder,

    /**
     * 我的课件
     */
    my_slide_folder,

    /**
     * 配乐
     */
    my_audio_folder,

    /**
     * 配音秀
     */
    my_dubbing_folder,
}
