package unlock;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.tyty.common.model.bookview.BookItem;

import upload.FinishCallback;

/**
 * Unlocking a locked lesson of an NG-like paid book, as the plugin's NgBookOpener.toActiveBook
 * does: when the tip is asked for and the lesson is locked, the user is told to turn to the
 * teacher and nothing opens; otherwise the exchange-code screen opens for the lesson as an open_2
 * EduBook paper of the book's paid type. The callback gets whether the code was taken.
 */
public class PaidBookOpener {

    public static void open(BaseActivity activity, BookItem item, boolean showTip, eActiveOrigin activeOrigin,
                            boolean isDirect, String paidBookType, FinishCallback callback) {
        // isDirect: the NG opener has the exchange-code path only.
        DialogHelper.show(activity, showTip && item.isLocked(), view -> {
            Paper paper = new Paper();
            paper.contentId = item.getMediaId();
            paper.lessonId = item.getLessonId();
            paper.title = item.getTitle();
            paper.paidBookType = paidBookType;
            paper.contentType = eContentType.EduBook;
            paper.openType = eOpenType.open_2;
            ExchangeCodeDialog_V3.launchLegacy(activity, paper, activeOrigin, callback);
        });
    }
}
