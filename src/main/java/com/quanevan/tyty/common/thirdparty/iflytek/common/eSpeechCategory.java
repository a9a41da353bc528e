package com.quanevan.tyty.common.thirdparty.iflytek.common;

/**
 * What a speech evaluation reads: a syllable, a word, a sentence or a whole passage.
 */
public enum eSpeechCategory {
    read_syllable,
    read_word,
    read_sentence,
    read_chapter
}
