/*
 * Word study plan record whose y/n flags are held as strings. The learned-word count is kept as
 * text and read through parsing getters. The word book is read through a getter that substitutes a
 * placeholder when the field is null.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.media.model.WordBook;

/**
 * 根据多种情况查询学习计划
 */
public class ReciteWordStudyPlan {

    /**
     * 自增id
     */
    public String studyPlanId;

    /**
     * 机构id
     */
    public String instId;

    /**
     * 用户id
     */
    public String userId;
    /**
     * 是否进行使用中   y/n
     */
    public String inUse;

    /**
     * 已学单词数  方便的前端按照曲线展示学习情况，保留两位小数
     */
    private String learnedWordNum;

    /**
     * 已学单词总数
     */
    public String learnedWordTotal;

    /**
     * 学习单词的数量
     */
    public String wordNum;

    /**
     * 是否完成 y/n
     */
    public String done;

    /**
     * 是否删除 y/n
     */
    public String deleted;

    /**
     * WordBook信息
     */
    private WordBook wordBook;

    /**
     * 转成float类型，方便前端展示曲线
     *
     * @return
     */
    public float getFloatLearnedWordNum() {
        // Null or non-numeric text throws inside the try, prints its stack trace and falls through
        // to 0.0f. For example, "12.50" gives 12.5f.
        try {
            return Float.parseFloat(learnedWordNum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0.0f;
    }


    /**
     * 转成int类型，方便前端展示曲线
     *
     * @return
     */
    public int getIntLearnedWordNum() {
        try {
            // Parses as a double, then casts, truncating toward zero, so "12.75" gives 12. Values
            // beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
            double doubleLearnedWordNum = Double.parseDouble(learnedWordNum);
            return (int) doubleLearnedWordNum;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * WordBook信息，为空时返回id为-1的WordBook
     *
     * @return
     */
    public WordBook getWordBook() {
        // The placeholder is stored in the field, so later calls return the same object. Callers
        // can test for id == -1 instead of checking for null.
        if (wordBook == null) {
            wordBook = new WordBook();
            wordBook.id = -1;
        }
        return wordBook;
    }

    /**
     * 已学单词数  方便的前端按照曲线展示学习情况
     *
     * @return
     */
    public String getStringLearnedWordNum() {
        return learnedWordNum;
    }
}
