package selectsection;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;

import selection.ShareSelectListener;

/**
 * A shared-category tab of the book picker under a category key (Champion_Book, Hulala_Book ...;
 * none for the public material): the key's categories as the tab's menu, the papers of the chosen
 * category in the grid.
 */
public class CategoryShareView extends DocumentFactory {

    public CategoryShareView(BaseActivity activity, String seriesId, String seriesTitle, boolean fromSelect, boolean onlySearchBook,
                             String categoryKey, ShareSelectListener shareListener) {
        super(activity, shareListener, categoryKey, onlySearchBook);
    }

    /** As the picker dialog builds it; the dialog's animation flag changes nothing in the list. */
    public CategoryShareView(BaseActivity activity, String seriesId, String seriesTitle, boolean fromSelect, boolean onlySearchBook,
                             String categoryKey, ShareSelectListener shareListener, boolean animateEnabled) {
        this(activity, seriesId, seriesTitle, fromSelect, onlySearchBook, categoryKey, shareListener);
    }

    public View.OnTouchListener getCategoryTouchListener() {
        return getTouchListener();
    }
}
