package com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.beans;

import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

/**
 * The direction of a time-sorted word list: oldest first or newest first.
 */
public enum eQueryUserWordsOrderEnum {
    TimePositiveSequence,
    TimeReverseOrder;

    /** The option's label in the filter menu. */
    public String getText() {
        return ResourceUtils2.getString(this == TimePositiveSequence ? R.string.button_words_oldest_first : R.string.button_words_newest_first);
    }
}
