package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.tyty.inst.ui.opw.items.LectureDataManager;

import java.util.HashMap;

import router.LectureRouter;

/**
 * Opens an offline lecture's book in the teaching flow, for that lecture (as PaperPreviewHelper
 * opens a paper for none): its lesson is loaded into the classroom's lecture data first.
 */
public class LectureBookPicker {

    public void show(BaseActivity activity, Paper paper, SLecture lecture) {
        if (paper == null) {
            return;
        }
        LectureDataManager.getInstance(LectureDataManager.eInstanceType.classroom).openLessonInstance(activity, paper.contentId, paper.contentType, true, true, lesson -> {
            // A lesson that could not be loaded opens nothing.
            if (lesson == null) {
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("content_id", paper.contentId);
            map.put("content_type", paper.contentType);
            map.put("lecture_id", String.valueOf(lecture.id));
            LectureRouter.open(activity, map);
        });
    }
}
