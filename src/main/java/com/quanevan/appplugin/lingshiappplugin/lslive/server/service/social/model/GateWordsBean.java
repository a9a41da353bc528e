/*
 * Bean grouping a list of Word entries with the lesson, word book, unit, gate and word
 * identifiers, all held as strings.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.Word;

import java.util.List;

/**
 * 关卡单词
 */
public class GateWordsBean {

    public String lessonId;
    public String wordBookId;
    public String unitCode;
    public String gateCode;
    public String wordCode;
    public String gateId;
    public List<Word> words;
}
