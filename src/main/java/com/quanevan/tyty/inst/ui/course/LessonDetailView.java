package com.quanevan.tyty.inst.ui.course;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.social.model.course.SLecture;

/**
 * The lesson detail screen as its presenter sees it: it shows the lecture once loaded.
 */
public interface LessonDetailView extends BaseView {
    void showLecture(SLecture lecture);
}
