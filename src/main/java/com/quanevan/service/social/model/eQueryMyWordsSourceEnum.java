package com.quanevan.service.social.model;

import com.quanevan.service.R;

import resources.ResourceUtils2;

/**
 * Whose words a list shows: the study plan in use or all.
 */
public enum eQueryMyWordsSourceEnum {
    inUseStudyPlan,
    All;

    /** The option's label in a filter menu. */
    public String getText() {
        return ResourceUtils2.getString(this == inUseStudyPlan ? R.string.button_words_current_plan : R.string.button_q_bu);
    }
}
