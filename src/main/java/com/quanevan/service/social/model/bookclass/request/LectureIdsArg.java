/*
 * Wraps a single LectureIds value in one field, read and replaced through a plain getter and
 * setter.
 */
package com.quanevan.service.social.model.bookclass.request;

public class LectureIdsArg
{

    private LectureIds LectureIdsArgu;

    public LectureIds getLectureIdsArgu()
    {
        return LectureIdsArgu;
    }

    public void setLectureIdsArgu(LectureIds LectureIdsArgu)
    {
        this.LectureIdsArgu = LectureIdsArgu;
    }
}
