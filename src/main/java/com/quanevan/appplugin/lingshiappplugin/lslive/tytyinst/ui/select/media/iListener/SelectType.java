/*
 * Four selection kinds; onSelectLesson in iSelectLessonListener receives one as its type.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener;

public enum SelectType {

    Def,
    Photo,
    Media,
    Exam
}
