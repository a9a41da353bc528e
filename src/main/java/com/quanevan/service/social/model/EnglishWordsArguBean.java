/*
 * Builds the argument for English word recitation. The constructor that is called decides which
 * list the inner object fills: words, excludeWords or a list of Word objects.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.quanevan.service.media.model.Word;

import java.util.List;

/**
 * 英语课 - 构建背词的参数
 */
public class EnglishWordsArguBean {

    public EnglishWordsArgu EnglishWordsArgu;
    public static final String wordsType = "words";
    public static final String excludeWordsType = "excludeWords";

    /**
     * Only the exact string "words" fills words. Any other type, null included, puts the list into
     * excludeWords, and the other list is left null.
     */
    public EnglishWordsArguBean(String wordType, List<String> wordList) {
        if(TextUtils.equals(wordType, wordsType))
            EnglishWordsArgu = new EnglishWordsArgu(wordList, null);
        else
            EnglishWordsArgu = new EnglishWordsArgu(null, wordList);
    }

    public EnglishWordsArguBean(List<Word> wordList) {
        EnglishWordsArgu = new EnglishWordsArgu(wordList);
    }


    /**
     * This inner class is not static, so each instance is tied to an enclosing bean. Nothing here
     * sets fromReciteWordType.
     */
    public class EnglishWordsArgu {
        public List<String> words;
        public List<String> excludeWords;
        public List<Word> wordList;

        public String fromReciteWordType;

        public EnglishWordsArgu(List<String> bookWordList, List<String> userWordList) {
            words = bookWordList;
            excludeWords = userWordList;
        }

        public EnglishWordsArgu(List<Word> wordList) {
            this.wordList = wordList;
        }
    }

}
