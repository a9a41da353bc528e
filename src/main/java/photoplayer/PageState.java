package photoplayer;

import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;

import java.util.List;

/**
 * Where the book player stands: the page shown, the point (sentence) picked on it with the count of
 * points the page has, and the point-read mode. The points of a page come from the book's point
 * reads, found through its valid pages as the lesson finds them.
 */
public class PageState {
    public int pageIndex;
    public int pointIndex;
    public int pointCount;
    public int lineIndex;
    public int pageCount;
    public int startIndex;
    public int defaultIndex;
    public int effectiveIndex;
    public int mode;
    public int position;
    public boolean pointReadEnabled;
    public boolean needPointRead;
    public boolean hasPoints;
    private ePointReadMode pointReadMode;
    private BookContent book;

    public ePointReadMode getPointReadMode() {
        return pointReadMode;
    }

    public void setMode(ePointReadMode mode) {
        this.pointReadMode = mode;
    }

    /** Takes the book whose pages and points are counted; the point counts follow the current page. */
    public void bindBook(BookContent book) {
        this.book = book;
        pageCount = book != null ? book.getPicturesCount() : 0;
        countPoints();
    }

    /** Starts point reading over on the current page of the book: its first point, its point count. */
    public void reset(BookContent book) {
        this.book = book;
        pointIndex = 0;
        lineIndex = 0;
        countPoints();
    }

    /** A new point was picked: its reading starts from its first line. */
    public void resetForPage() {
        lineIndex = 0;
    }

    public void moveTo(int page, int point) {
        pageIndex = page;
        pointIndex = point;
        lineIndex = 0;
        countPoints();
    }

    /** The position of the point among the page's points; -1 when the book has no such page or point. */
    public int findIndex(int page, int point) {
        SPagePointRead pointRead = pointReadAt(page);
        if (pointRead == null || pointRead.getItems() == null) {
            return -1;
        }
        return point >= 0 && point < pointRead.getItems().size() ? point : -1;
    }

    public boolean isPointSelected() {
        return hasPoints && pointIndex >= 0 && pointIndex < pointCount;
    }

    /** Point reading is on: enabled for the book, in point-read mode. */
    public boolean isActive() {
        return pointReadEnabled && pointReadMode == ePointReadMode.pointRead;
    }

    private void countPoints() {
        SPagePointRead pointRead = pointReadAt(pageIndex);
        pointCount = pointRead != null && pointRead.getItems() != null ? pointRead.getItems().size() : 0;
        hasPoints = pointCount > 0;
    }

    private SPagePointRead pointReadAt(int page) {
        if (book == null) {
            return null;
        }
        List<SPagePointRead> pointReads = book.getPagePointReads();
        int index = SElmTask.getContentIndexsPage(book.getValidPages(), page);
        return pointReads != null && index >= 0 && index < pointReads.size() ? pointReads.get(index) : null;
    }
}
