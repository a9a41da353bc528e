/*
 * Getter and setter pair for the id of the selected lesson.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

public interface iSelectLessonShareData {
    String getSelectedLessonId();

    void setSelectedLessonId(String lessonId);
}
