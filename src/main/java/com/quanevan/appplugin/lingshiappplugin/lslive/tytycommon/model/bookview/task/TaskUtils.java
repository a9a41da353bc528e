/*
 * Static helpers for task setup: one prunes task settings that carry no task types, the other
 * decides whether a lesson may be picked for a task type within a book type. The lesson check
 * first rejects task types the book type does not allow, then requires the lesson to carry the
 * content that task needs.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.task;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ChapterLessonRelationshipResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.STaskSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;
import java.util.List;

public class TaskUtils {
    /**
     * Changes and returns the same list; a null or empty list is returned as is.
     */
    public static ArrayList<STaskSetting> filterTaskSettings(ArrayList<STaskSetting> taskSettings) {
        if (taskSettings != null && !taskSettings.isEmpty()) {
            // Walking backward keeps removals from shifting the entries not yet visited.
            for (int i = taskSettings.size() - 1; i >= 0; i--) {
                STaskSetting ts = taskSettings.get(i);
                // taskType is cleared on every setting, including those that are kept.
                ts.taskType = null;

                List<eTaskType> types = ts.taskTypes;
                if (types == null || types.isEmpty()) {
                    taskSettings.remove(ts);
                }
            }
        }
        return taskSettings;
    }


    public static boolean checkCanSelectLesson(eTaskType taskType, eBookType bookType, ChapterLessonRelationshipResponse.LessonBean lesson) {
        if (lesson == null) {
            return false;
        }


        // Audio books allow only listen, exam and lessonWord; video books allow read, watchVideo,
        // exam and lessonWord; dubbing_video books allow only dubbing. Other book types pass this
        // step.
        if ((bookType == eBookType.audio) && (taskType != eTaskType.listen && taskType != eTaskType.exam && taskType != eTaskType.lessonWord)) {
            return false;
        }

        if ((bookType == eBookType.video) && (taskType != eTaskType.read && taskType != eTaskType.watchVideo && taskType != eTaskType.exam && taskType != eTaskType.lessonWord)) {
            return false;
        }

        if ((bookType == eBookType.dubbing_video) && (taskType != eTaskType.dubbing)) {
            return false;
        }

        if (taskType == eTaskType.exam) {

            if (!lesson.hasExam) {

                return false;
            }

        }
        if (taskType == eTaskType.dubbing) {
            if (!lesson.hasDubbing) {
                return false;
            }
        }
        if (taskType == eTaskType.record) {
            if (!lesson.hasPhoto) {
                return false;
            }
        }
        if (taskType == eTaskType.listen) {
            if (!lesson.hasAudio) {
                return false;
            }
        }
//lesson教材的阅读可用图片、视频、文档
        if (taskType == eTaskType.read) {
            // Reading needs photos, or video when the subject config enables it for reading, or an
            // office document; for example no photo, video present with the config off, and no
            // office returns false.
            if (!lesson.hasPhoto) {

                if (!(lesson.hasVideo && Global.subjectConfig.enableVideoSelectForReadTask())) {

                    if (!lesson.hasOffice) {
                        return false;
                    }
                }
            }
        }

        if (taskType == eTaskType.watchVideo) {
            if (!lesson.hasVideo) {
                return false;
            }
        }

        if (taskType == eTaskType.lessonWord) {
            if (!lesson.hasGate) {
                return false;
            }
        }

        // Task types with no check above need no content flag.
        return true;
    }
}
