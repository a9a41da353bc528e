/*
 * Reports a failed lesson load as an error-topic log. The static log method builds one entry
 * holding the lesson id and a localized message, adds one record per lesson picture giving its
 * URL, local path and on-disk size, and hands the entry to the shared log service.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.log.loadlesson;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.AliLogBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eLogTopic;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.LessonDBItem;

import java.io.File;

public class FailLoadLessonLog  extends AliLogBase {
    public FailLoadLessonLog(){
        super( eLogTopic.error, "FailLoadLesson");
    }

    public static void log(Lesson lesson) {
        AliLogBase log = new FailLoadLessonLog();
        log.addLog("lessonId", lesson.getLessonId());
        log.addLog("message", SkinResourcesUtils.getString(AppResources.string.message_tst_load_local_data_lesson_fail));
        // The picture loop is skipped when the lesson has no database record or no pictures. In
        // that case the entry holds only the id and the message.
        if(lesson.getLessonDb() != null
                && lesson.getLessonDb().pictures!=null
                && lesson.getLessonDb().pictures.size()>0){
            for(int i=0; i<lesson.getLessonDb().pictures.size(); i++){
                LessonDBItem picture = lesson.getLessonDb().pictures.get(i);
                LogFilePathItem logPathItem = new LogFilePathItem();
                logPathItem.fileUrl = picture.fileUrl;
                // The local path comes from the downloaded-file manager for the picture URL, and
                // the size is read from the file at that path.
                logPathItem.fileLocal = Global.downloadedFileManager.getLocalFilePath(logPathItem.fileUrl);
                logPathItem.fileSize = FileUtils.getFileSize(new File(logPathItem.fileLocal));
                // Keys follow the list index, so three pictures give file0, file1 and file2.
                log.addLog(String.format("file%d", i), logPathItem.toString());
            }
        }
        DCPService.aliLogService.log(log);
    }
}
