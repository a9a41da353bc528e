package com.quanevan.tyty.common.model.bookview;

/**
 * A titled group of lessons inside a book (a unit, or a page of tasks).
 */
public interface BVCategory {

    String getTitle();

    int getLessonCount();

    /** Index runs from 0 to getLessonCount() - 1. */
    BookItem getLesson(int index);
}
