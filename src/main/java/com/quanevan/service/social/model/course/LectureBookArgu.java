/*
 * Argument for one lecture-book slot: the slot id, the type and id of the content placed there,
 * and a visibility flag. ableStuView is a boxed Boolean, so it can be null, and this class does
 * not apply the defaults described on it.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.model.eContentType;

public class LectureBookArgu {
    /**
     * 课本位置id
     */
    public String lectureBookId;
    public eContentType contentType;
    public String contentId;

    /**
     * group时该位置是否显示隐藏图标，默认为false
     * course时该位置用于控制内容是被显示还是被隐藏，默认为true
     */
    public Boolean ableStuView;
}
