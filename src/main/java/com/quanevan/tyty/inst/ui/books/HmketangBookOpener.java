package com.quanevan.tyty.inst.ui.books;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.tyty.common.model.bookview.BookItem;

import unlock.DialogHelper;
import upload.FinishCallback;

/**
 * Unlocking a locked lesson of a Hmketang book, as the plugin's HaiMaBookOpener.openFrom does:
 * when isLock is set the user is told to turn to the teacher and nothing opens; otherwise the
 * exchange-code screen opens for the lesson as an open_2 EduBook paper. The callback gets whether
 * the code was taken (the book is to be reloaded then).
 */
public class HmketangBookOpener {

    public static void open(BaseActivity activity, BookItem item, boolean isLock, eActiveOrigin activeOrigin,
                            boolean isDirect, FinishCallback callback) {
        // Only the direct (exchange-code) path is taken here: the plugin's other path opens the
        // Hmketang book page, which every caller of this class leaves out (all pass isDirect).
        if (!isDirect) {
            return;
        }
        DialogHelper.show(activity, isLock, view -> {
            Paper paper = new Paper();
            paper.contentId = item.getMediaId();
            paper.lessonId = item.getLessonId();
            paper.title = item.getTitle();
            paper.paidBookType = item.getPaidBookType();
            paper.contentType = eContentType.EduBook;
            paper.openType = eOpenType.open_2;
            ExchangeCodeDialog_V3.launchLegacy(activity, paper, activeOrigin, callback);
        });
    }
}
