/*
 * Plain serializable record of one question: title, id, source file address, screenshot path,
 * answer video path, per-page image paths and type. The two constructors differ only in whether
 * they set the type. isCreate starts true in every case.
 */
package com.quanevan.tyty.inst.ui.common.tools.solvent;

import com.quanevan.service.social.model.eQuestionType;

import java.io.Serializable;
import java.util.List;

/**
 * 题目
 */
public class Question implements Serializable {
    //课件名称
    public String title;
    //题目ID
    public String questionId;
    //题目文件地址
    public String questionOriUrl;
    //题目截屏地址
    public String thumbnailPath;
    //讲题视频本地地址
    public String videoPath;
    //题目多页答题本地文件列表
    public List<String> imgPaths;
    /**
     * Left null by the six-argument constructor.
     */
    public eQuestionType questionType;

    public Question() {
    }

    /**
     * The argument order is title, oriUrl, then questionId, which differs from the field order;
     * imgPaths keeps the list given.
     */
    public Question(String title, String oriUrl, String questionId, String videoPath, String thumbnailPath, List<String> imgPaths) {
        this.title = title;
        this.questionId = questionId;
        this.questionOriUrl = oriUrl;
        this.thumbnailPath = thumbnailPath;
        this.videoPath = videoPath;
        this.imgPaths = imgPaths;
    }

    /**
     * Same as the six-argument form, but also sets questionType from the fourth argument.
     */
    public Question(String title, String oriUrl, String questionId, eQuestionType type, String videoPath, String thumbnailPath, List<String> imgPaths) {
        this.title = title;
        this.questionId = questionId;
        this.questionOriUrl = oriUrl;
        this.questionType = type;
        this.thumbnailPath = thumbnailPath;
        this.videoPath = videoPath;
        this.imgPaths = imgPaths;
    }

    //是否创建
    public boolean isCreate = true;
}
