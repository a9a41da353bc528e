/*
 * Serializable link from a lecture to a paper, holding student-view permission, the creator and an
 * integer use type named by TYPE_DEFAULT, TYPE_ONE and TYPE_TWO.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SLectureBook implements Serializable {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public boolean ableStuView;
    public Paper papers;
    public String lectureBookId;
    public int useType;
    public SUser creator;
    @Retention(RetentionPolicy.SOURCE)
    public @interface eUseType {

    }

    /**
     * Shallow copy of the id, papers, creator and ableStuView; papers and creator are shared with
     * the source. useType is not copied, so the copy holds 0 (TYPE_DEFAULT), and a null book
     * throws NullPointerException.
     */
    public static SLectureBook copy(SLectureBook book) {
        SLectureBook lectureBookArr = new SLectureBook();
        lectureBookArr.lectureBookId = book.lectureBookId;
        lectureBookArr.papers = book.papers;
        lectureBookArr.creator = book.creator;
        lectureBookArr.ableStuView = book.ableStuView;
        return lectureBookArr;
    }
}
