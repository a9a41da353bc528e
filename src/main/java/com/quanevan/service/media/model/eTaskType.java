package com.quanevan.service.media.model;

import resources.ResourceUtils2;
import com.quanevan.service.R;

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
     * A null taskType returns an empty string. Only record has its own label; every other type
     * uses its enum description.
     */
    public static String getTypeName(eTaskType taskType) {
        String label = "";
        if (taskType != null) {
            if (eTaskType.record == taskType)
                label = ResourceUtils2.getString(R.string.description_l_yin);
            // If the record label resolves to an empty string, the enum description is used
            // instead.
            if (label.isEmpty()) {
                return ResourceUtils2.getStringByKey("enum_etasktype_" + taskType.name().toLowerCase(), null);
            }
        }
        return label;
    }
    /**
     * A null taskType fails both comparisons and gets the book portrait, like any other type
     * without its own cover.
     */
    public static int getDefaultImageId(eTaskType taskType) {
        if (taskType == word || taskType == lessonWord) {
            return R.drawable.ls_word_cover;
        } else if (taskType == video || taskType == custom) {
            return R.drawable.ls_custom_task_cover;
        } else {
            return R.drawable.ls_book_default_portrait;
        }
    }

    public int getColorResId() {
        switch (this) {
            case record:
                return R.color.ls_color_taskType_record;
            case dubbing:
                return R.color.ls_color_taskType_dubbing;
            case listen:
                return R.color.ls_color_taskType_listen;
            case spell:
            case workbook:
            case word:
                return R.color.ls_color_task_item_type_yellow;
            case read:
                return R.color.ls_color_taskType_read;
            case practice:
            case lecture:
                return R.color.ls_color_task_item_type_blue;
            case video:
                return R.color.ls_color_task_item_type_cyan;
            case exam:
            case lessonWord:
                return R.color.ls_color_taskType_exam;
            case watchVideo:
                return R.color.ls_color_blue_watch_video;
            case custom:
                return R.color.ls_color_taskType_custom;
            case examinationPaper:
                return R.color.ls_color_taskType_examination_paper;
            // unknown, all, chatProduction, ExamBook, book and airecite have no case of their own
            // and get red.
            default:
                return R.color.ls_new_color_red;

        }
    }

    /**
     * Sort position of the type: listen to dubbing carry 0 to 11, the rest 21.
     */
    public int index = 21;

    eTaskType() {
    }

    eTaskType(int value) {
        this.index = value;
    }
}
