package com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.beans;

import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

/**
 * How a word list is sorted: by the time the words were added, or alphabetically.
 */
public enum eQueryUserWordsTypeEnum {
    AddTime,
    LetterOrder;

    /** The option's label in the filter menu. */
    public String getText() {
        return ResourceUtils2.getString(this == AddTime ? R.string.button_words_add_time : R.string.button_words_letter_order);
    }
}
