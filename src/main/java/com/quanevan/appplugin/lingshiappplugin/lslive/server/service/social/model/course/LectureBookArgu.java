/*
 * Links a content item and its type to a lecture book; ableStuView is a boxed Boolean, so null
 * means unset.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;

public class LectureBookArgu {
    public String contentId;
    public eContentType contentType;
    public String lectureBookId;

    /**
     * 学生是否可见
     */
    public Boolean ableStuView;
}
