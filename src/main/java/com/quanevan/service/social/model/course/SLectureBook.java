/*
 * Describes one lesson plan attached to a lecture, with a student-view flag, creator, use type and
 * content, plus a copy helper.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.social.model.Paper;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
 * 教案实体对象
 */

public class SLectureBook implements Serializable{

    /**
     * Source-retention annotation with no members; the compiler drops it, so it adds no runtime
     * check on useType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface eUseType{

    }

    public static final int TYPE_DEFAULT = 0; //不设置
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public boolean ableStuView;//允许学生观看
    public String lectureBookId; // 教案Id
    public SUser creator; // 创建者
    public int useType; // 教案使用的类型
    public Paper papers; // 教案内容，

    /**
     * Shallow copy: the new object shares the same Paper and SUser references, and useType is not
     * copied, so it stays 0 (TYPE_DEFAULT); a null argument throws NullPointerException.
     */
    public static SLectureBook copy(SLectureBook lectureBook) {
        SLectureBook msg = new SLectureBook();
        msg.lectureBookId = lectureBook.lectureBookId;
        msg.papers = lectureBook.papers;
        msg.creator = lectureBook.creator;
        msg.ableStuView = lectureBook.ableStuView;
        return msg;
    }

}
