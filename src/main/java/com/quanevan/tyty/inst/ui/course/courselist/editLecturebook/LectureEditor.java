package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;


import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.tyty.inst.ui.opw.items.LectureDataManager;

import java.util.HashMap;

import router.LectureRouter;

/**
 * Opens a picked paper as the content of a lecture in the teaching flow: the lesson is loaded
 * into the classroom's lecture data first, then the flow opens it for the lecture.
 */
public class LectureEditor {

    public void open(BaseActivity activity, Paper paper, SLecture lecture) {
        LectureDataManager.getInstance(LectureDataManager.eInstanceType.classroom).openLessonInstance(activity, paper.contentId, paper.contentType, true, true, lesson -> {
            // A lesson that could not be loaded opens nothing.
            if (lesson == null) {
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("content_id", paper.contentId);
            map.put("content_type", paper.contentType);
            map.put("lecture_id", lecture.id == 0L ? null : String.valueOf(lecture.id));
            LectureRouter.open(activity, map);
        });
    }
}
