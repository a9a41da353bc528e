package subviews;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.model.bookview.BVBook;
import com.quanevan.tyty.common.model.bookview.task.BookTask;
import com.quanevan.tyty.qpinst.ui.newBookDetail.BookViewContentAdapter;

/**
 * The book's lessons as a task's list: the catalog with each lesson's task state, and the task's
 * progress told to the screen.
 */
public class BookTaskSubview extends BookCatalogSubview {

    public BookTaskSubview(BaseActivity activity, BVBook book, String mediaId, String lessonId, BookTask task, BookViewContentAdapter.OnBookActionListener listener) {
        super(activity, book, mediaId, lessonId, task, listener);
    }
}
