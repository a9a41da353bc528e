package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;
import com.quanevan.tyty.inst.ui.opw.items.LectureDataManager;

import java.util.HashMap;

import router.LectureRouter;
import upload.FinishCallback;

/**
 * Previews a lecture book's paper in the teaching flow (as LectureEditor opens it for a lecture,
 * but for none), and edits a made content in the content editor.
 */
class PaperPreviewHelper {

    /** Loads the paper's lesson into the classroom's lecture data, then opens it in the flow. */
    void show(BaseActivity activity, Paper paper) {
        LectureDataManager.getInstance(LectureDataManager.eInstanceType.classroom).openLessonInstance(activity, paper.contentId, paper.contentType, true, true, lesson -> {
            // A lesson that could not be loaded opens nothing.
            if (lesson == null) {
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("content_id", paper.contentId);
            map.put("content_type", paper.contentType);
            map.put("lecture_id", null);
            LectureRouter.open(activity, map);
        });
    }

    /** Opens the paper's content in the content editor; the callback hears whether it was saved. */
    void edit(BaseActivity activity, Paper paper, FinishCallback callback) {
        CreateAgcActivity.startCreateAgcWithCallback(activity, new CreateAgcActivity.AgcSource(paper.contentId, paper.agcType, paper.contentType), callback);
    }

    /** Loads the paper's lesson again, so the lecture data holds the edited content. */
    void refresh(BaseActivity activity, Paper paper) {
        LectureDataManager.getInstance(LectureDataManager.eInstanceType.classroom).openLessonInstance(activity, paper.contentId, paper.contentType, true, false, lesson -> {
        });
    }
}
