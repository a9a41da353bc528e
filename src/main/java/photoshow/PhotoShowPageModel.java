package photoshow;

import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SPointReadItem;

import java.util.List;

/**
 * One page of the photo show as its point-read overlay sees it: the page's point-read data, the
 * page's index, whether taps choose points (instead of playing them) and whether the points are
 * locked.
 */
public class PhotoShowPageModel {

    public SPagePointRead point;
    public int selectIndex;
    public boolean pointEnabled;
    public boolean bLockPoint;

    /** The point at idx, or null when idx is outside the page's points. */
    public SPointReadItem getPointReadItem(int idx) {
        if (idx < 0 || point == null || point.getItems() == null || idx >= point.getItems().size()) {
            return null;
        }
        return point.getItems().get(idx);
    }

    public boolean hasPointRead() {
        if (point == null) {
            return false;
        }
        List<SPointReadItem> items = point.getItems();
        return items != null && items.size() > 0;
    }
}
