/*
 * Wraps one LectureBookArgu in a public field of the same name. Only the implicit no-argument
 * constructor exists, so the field starts null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public class gson_LectureBookArgu {
    public LectureBookArgu LectureBookArgu;
}
