package com.quanevan.tyty.inst.ui.books;

import android.text.TextUtils;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;

/**
 * A lesson's practice button: the practice is made from the lesson in the creation screen as a
 * practice work. A lesson the user has already practised opens nothing. A usable lessonId (not
 * blank, not "0") is given to the book first.
 */
public class SyncPracticeLauncher {

    public static void start(BaseActivity activity, BVStoryBook book, String mediaId, String lessonId, boolean downloadDone,
                             ActivityLauncher.ActivityResultCallback callback) {
        if (!TextUtils.isEmpty(lessonId) && !"0".equals(lessonId.trim())) {
            book.setLessonId(lessonId);
        }
        if (book.isPractised()) {
            return;
        }
        CreateAgcActivity.CreateNewAgcParmeter parameter =
                new CreateAgcActivity.CreateNewAgcParmeter(false, null, book.getTitle(), false, eAgcType.practice);
        parameter.storyBook = book;
        CreateAgcActivity.startCreateAgcFromContent(activity, null, parameter, callback);
    }
}
