/*
 * Response pairing a lesson id with a list of word scores.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

/**
 * 本地单词历史成绩
 */
public class WordsHistoryScore extends BaseResponse {
    public String lessonId;
    public List<WordScore> wordScores;
}
