/*
 * A titled category of lesson covers, kept in ascending lesson index order by addLesson.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book;

import java.util.ArrayList;

public class Category {

    public String title;
    public ArrayList<LessonCover> lessonCovers = new ArrayList<>();
    public final int categoryIndex;

    public Category(int i) {
        categoryIndex = i;
    }

    /**
     * Inserts right after the last cover with a smaller lesson index. For example, indexes [1,3,5]
     * plus a new 3 gives [1,3(new),3,5]. An empty list just appends.
     */
    public void addLesson(LessonCover lessonCover) {
        int insertPosition = -1;
        for (int i = 0; i < lessonCovers.size(); i++) {
            if (lessonCovers.get(i).getLessonIndex() < lessonCover.getLessonIndex()) {
                insertPosition = i;
            }
        }

        int cursor = insertPosition + 1;
        if (cursor >= lessonCovers.size()) {
            lessonCovers.add(lessonCover);
        } else {
            lessonCovers.add(cursor, lessonCover);
        }
    }
}
