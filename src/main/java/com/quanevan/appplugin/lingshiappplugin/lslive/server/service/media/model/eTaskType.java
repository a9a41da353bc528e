/*
 * Lists task kinds and maps each one to display resources: a default cover image, a localized name
 * and a color resource. Constants built with a number carry it in index, from 0 for listen up to
 * 11 for dubbing; the rest keep the default of 21. Each lookup reads resource ids from
 * AppResources or strings through SkinResourcesUtils, so no state is held beyond index.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

/**
 * 任务类型
 */
public enum eTaskType {

    unknown, // 未知
    all,              //   全部
    listen(0), // 听
    read(1),
    chatProduction(2),
    record(3),
    word(4),
    spell(5),
    practice(6),
    custom(7),
    video(8),
    exam(9),
    examinationPaper(10),
    dubbing(11),
    ExamBook,//英语考试
    workbook,//作业集
    lecture,//普通课程
    book,//绘本
    watchVideo,//视频欣赏
    lessonWord,//单词
    airecite;

    /**
     * Uses ==, so a null task type falls through to the book portrait; word and lessonWord share
     * the word cover, and video and custom share the custom-task cover.
     */
    public static int getDefaultImageId(eTaskType taskType) {
        if (taskType == word || taskType == lessonWord) {
            return AppResources.drawable.ls_word_cover;
        } else if (taskType == video || taskType == custom) {
            return AppResources.drawable.ls_custom_task_cover;
        } else {
            return AppResources.drawable.ls_book_default_portrait;
        }
    }

    /**
     * Null yields an empty string. Only record takes a fixed resource string; any other type, or
     * record if that string comes back empty, falls back to the enum description.
     */
    public static String getTypeName(eTaskType taskType) {
        String label = "";
        if (taskType != null) {
            if (eTaskType.record == taskType)
                label = SkinResourcesUtils.getString(AppResources.string.description_l_yin);
            if (label.isEmpty()) {
                return SkinResourcesUtils.getEnumDesc(taskType);
            }
        }
        return label;
    }

    public int getColorResId() {
        // Types with no case here (unknown, all, chatProduction, ExamBook, book and airecite) get
        // the red fallback color.
        switch (this) {
            case record:
                return AppResources.color.ls_color_taskType_record;
            case dubbing:
                return AppResources.color.ls_color_taskType_dubbing;
            case listen:
                return AppResources.color.ls_color_taskType_listen;
            case spell:
            case workbook:
            case word:
                return AppResources.color.ls_color_task_item_type_yellow;
            case read:
                return AppResources.color.ls_color_taskType_read;
            case practice:
            case lecture:
                return AppResources.color.ls_color_task_item_type_blue;
            case video:
                return AppResources.color.ls_color_task_item_type_cyan;
            case exam:
            case lessonWord:
                return AppResources.color.ls_color_taskType_exam;
            case watchVideo:
                return AppResources.color.ls_color_blue_watch_video;
            case custom:
                return AppResources.color.ls_color_taskType_custom;
            case examinationPaper:
                return AppResources.color.ls_color_taskType_examination_paper;
            default:
                return AppResources.color.ls_new_color_red;

        }
    }

    /**
     * Set only by the int constructor; for example listen holds 0, while ExamBook, built by the
     * no-argument constructor, holds 21.
     */
    public int index = 21;

    eTaskType() {

    }

    eTaskType(int value) {
        this.index = value;
    }

}
