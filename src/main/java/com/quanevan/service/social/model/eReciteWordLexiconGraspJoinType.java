package com.quanevan.service.social.model;

import com.quanevan.service.R;

import resources.ResourceUtils2;

/**
 * How a word came among the grasped words: any way, learned, or marked by hand.
 */
public enum eReciteWordLexiconGraspJoinType {
    All,
    grasp,
    manually;

    /** The option's label in a filter menu. */
    public String getText() {
        switch (this) {
            case grasp:
                return ResourceUtils2.getString(R.string.button_words_learned);
            case manually:
                return ResourceUtils2.getString(R.string.button_words_marked_by_hand);
            default:
                return ResourceUtils2.getString(R.string.button_q_bu);
        }
    }
}
