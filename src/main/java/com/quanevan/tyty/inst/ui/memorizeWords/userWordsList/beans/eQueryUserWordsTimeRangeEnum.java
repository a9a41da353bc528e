package com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.beans;

import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

/**
 * Which words of a list are shown by the day they were recorded: all, or those of the last seven or
 * three days.
 */
public enum eQueryUserWordsTimeRangeEnum {
    All,
    Recently7Day,
    Recently3Day;

    /** The option's label in the filter menu. */
    public String getText() {
        switch (this) {
            case Recently7Day:
                return ResourceUtils2.getString(R.string.button_words_last_7_days);
            case Recently3Day:
                return ResourceUtils2.getString(R.string.button_words_last_3_days);
            default:
                return ResourceUtils2.getString(R.string.button_q_bu);
        }
    }
}
