package com.quanevan.service.social.model;

import com.quanevan.service.R;

import resources.ResourceUtils2;

/**
 * The word lists of a user: the three lexicons (unknown words collected, wrong words, grasped
 * words), the study plan's lists and all words of a book. Screens pass the list type on as its
 * name; the is... checks read that name.
 */
public enum eWordListType {
    lexiconCollect,
    lexiconWrong,
    lexiconGrasp,
    newlyLearned,
    notReviewed,
    reviewing,
    bookAllWord;

    /** The name the list shows instead of its own label (the book's title for a book's words); null when none. */
    private String otherName;

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    /** The list's label on a word-list tab. */
    public String getText() {
        if (otherName != null && !otherName.isEmpty()) return otherName;
        switch (this) {
            case lexiconCollect: return ResourceUtils2.getString(R.string.enum_ewordlisttype_lexiconcollect);
            case lexiconWrong: return ResourceUtils2.getString(R.string.enum_ewordlisttype_lexiconwrong);
            case lexiconGrasp: return ResourceUtils2.getString(R.string.enum_ewordlisttype_lexicongrasp);
            case newlyLearned: return ResourceUtils2.getString(R.string.enum_ewordlisttype_newlylearned);
            case notReviewed: return ResourceUtils2.getString(R.string.enum_ewordlisttype_notreviewed);
            case reviewing: return ResourceUtils2.getString(R.string.enum_ewordlisttype_reviewing);
            default: return ResourceUtils2.getString(R.string.enum_ewordlisttype_bookallword);
        }
    }

    public static boolean isUnknownWords(String type) {
        return lexiconCollect.name().equals(type);
    }

    public static boolean isErrorWords(String type) {
        return lexiconWrong.name().equals(type);
    }

    public static boolean isGraspWords(String type) {
        return lexiconGrasp.name().equals(type);
    }

    public static boolean isLearnedWords(String type) {
        return newlyLearned.name().equals(type);
    }

    public static boolean isReviewingWords(String type) {
        return reviewing.name().equals(type);
    }

    public static boolean isBookAllWord(String type) {
        return bookAllWord.name().equals(type);
    }
}
