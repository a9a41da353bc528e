package subviews;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.qpinst.ui.newBookDetail.BookViewPortActivity;

import board.BaseBoardFragment;

/**
 * The first tab of the book screen: the book's lessons, as a catalog or as a task's list. The
 * screen moves its selection, asks it to redraw and resets it for another book.
 */
public abstract class BookDetailSubview extends BaseBoardFragment {
    protected BookViewPortActivity.PositionCallback positionListener;

    public BookDetailSubview(BaseActivity activity, int layoutId) {
        super(activity, layoutId);
    }

    /**
     * Told the list position of the lesson the catalog scrolls to.
     */
    public void setPositionListener(BookViewPortActivity.PositionCallback listener) {
        this.positionListener = listener;
    }

    public abstract void reset();

    public abstract void selectLesson(int unitIndex, int lessonIndex);

    public abstract void refresh();

    public abstract void refreshTaskProgress();
}
