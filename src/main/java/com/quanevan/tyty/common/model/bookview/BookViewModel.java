package com.quanevan.tyty.common.model.bookview;

import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.eBookType;

/**
 * A book as the book view shows it: categories of lessons plus the book-level flags.
 */
public interface BookViewModel {

    eBookViewType getViewType();

    eBookType getBookType();

    /** The book type name of a paid book (see PaidBookTypeConstant). */
    String getPaidBookType();

    eVoiceAssessType getVoiceAssessType();

    String getTitle();

    String getValidDate();

    boolean hasCopyright();

    int getCategoryCount();

    /** Index runs from 0 to getCategoryCount() - 1. */
    BVCategory getCategory(int index);
}
