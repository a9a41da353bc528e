/*
 * Builds and sends an error-topic log entry named FailLoadLesson when a lesson's local data cannot
 * be loaded. The static log method adds the lesson id and a localized message. It then adds one
 * entry per picture in the lesson database, holding the picture's URL, local path and file size.
 * Finally it passes the finished entry to the shared log service.
 */
package com.quanevan.tyty.common.model.log.loadlesson;

import files.FileUtils;

import com.quanevan.common.log.model.AliLogBase;
import com.quanevan.common.log.model.eLogTopic;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.book.LessonDBItem;

import java.io.File;

import resources.ResourceUtils2;

public class FailLoadLessonLog extends AliLogBase {
    public FailLoadLessonLog() {
        super(eLogTopic.error, "FailLoadLesson");
    }

    public static void log(Lesson lesson) {
        FailLoadLessonLog log = new FailLoadLessonLog();
        // The lesson must be non-null, because getLessonId is called on it without a check.
        log.addLog("lessonId", lesson.getLessonId());
        log.addLog("message", ResourceUtils2.getString(R.string.message_tst_load_local_data_lesson_fail));

        // When the database, its picture list or the list's contents are missing, no file entries
        // are added, but the entry is still sent.
        if (lesson.getLessonDb() != null && lesson.getLessonDb().pictures != null && lesson.getLessonDb().pictures.size() > 0) {
            for (int i = 0; i < lesson.getLessonDb().pictures.size(); i++) {
                LessonDBItem dbItem = lesson.getLessonDb().pictures.get(i);
                LogFilePathItem item = new LogFilePathItem();
                item.fileUrl = dbItem.fileUrl;
                // The local path comes from the file storage lookup on the picture URL, and the
                // size is then read from that path.
                item.fileLocal = AppContext.fileStorage.getLocalPath(dbItem.fileUrl);
                item.fileSize = FileUtils.getFileSize(new File(item.fileLocal));

                // Keys follow the list index, so the picture at index 2 is logged under "file2".
                log.addLog(String.format("file%d", i), item.toString());
            }
        }

        ServiceApi.logService.send(log);
    }
}
