package com.quanevan.tyty.inst.ui.memorizeWords;

import com.quanevan.service.media.model.Word;

/**
 * What the study pages tell their screen while the user goes through the words: the word now
 * shown, a word answered wrongly, and a word the user marks.
 */
public interface IWordStudyCallback {

    void showWord(Word word);

    void addWrongWord(Word word);

    void collectWord(Word word);
}
