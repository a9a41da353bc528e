package oi;

import android.app.Activity;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.inst.ui.books.PaidBookNoActivity;

import com.quanevan.service.media.model.SShow;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.task.AnswerTask;
import com.quanevan.tyty.common.model.bookview.task.BVStoryPractiseTask;

/**
 * Opens a book or a homework task in the book player. A task is handed to its listener by kind:
 * answer tasks and practice tasks have their own screens, any other task is a book the caller
 * opens in the mode given.
 */
public class BookOpener {

    public interface Listener {
        /** The task is a book to open in this mode, with the show given. */
        void onOpened(BookContent book, eBVShowType openType, SShow show);

        void onCancel();

        void onAnswerTask(AnswerTask answerTask);

        void onPracticeTask(BVStoryPractiseTask practiseTask);
    }

    /** Opens the book in the player in this mode; show is the show it plays (null for none). */
    public void openBook(Activity activity, BookItem book, SShow show, eBVShowType showType) {
        if (!(book instanceof BookContent)) {
            return;
        }
        PhotoShowArgs args = new PhotoShowArgs();
        args.bookSource = ((BookContent) book).asParameter();
        args.showType = showType;
        args.show = show;
        args.voiceAssessType = book.getVoiceAssess();
        args.start(activity);
    }

    /** Hands the task to the listener by its kind; a task that is no book cancels. */
    public void openTask(Activity activity, BookItem task, SShow show, Listener listener) {
        if (task instanceof AnswerTask) {
            listener.onAnswerTask((AnswerTask) task);
        } else if (task instanceof BVStoryPractiseTask) {
            listener.onPracticeTask((BVStoryPractiseTask) task);
        } else if (task instanceof BookContent) {
            listener.onOpened((BookContent) task, task.defaultShowType(), show);
        } else {
            listener.onCancel();
        }
    }

    /** Opens the books of a paid book type (a sub-category of a content library) under its title. */
    public static void openBook(BaseActivity activity, String paidBookType, String title) {
        activity.showProgressOnUi();
        ServiceApi.shareService.getPaidBooks(paidBookType, 0, 0, (response, e) -> {
            activity.dismissLoading();
            if (ResponseChecker2.check(activity, response, e, "", false, true)) {
                PaidBookNoActivity.start(activity, response, title);
            }
        });
    }
}
