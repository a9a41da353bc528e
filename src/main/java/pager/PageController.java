package pager;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import subview.ItemListView;
import subview.ListItem;

/**
 * Tab views over pages shown one at a time in a container: a tab click (or selectPage) shows its
 * page and hides the others, and the listener hears the index of the page shown.
 */
public class PageController extends ItemListView {

    public interface OnPageSelectedListener {
        /** The page at position was shown; lastTag is its tab's label (null for an unlabelled tab). */
        void onPageSelected(int position, ListItem pageItem, String lastTag);
    }

    public PageController(ViewGroup container) {
        super(container);
    }

    public void addPage(View tab, ListItem page) {
        bindView(tab, page, false);
    }

    public void selectPage(int position) {
        select(position);
    }

    public void setListener(OnPageSelectedListener listener) {
        setOnSelectListener((title, item) -> listener.onPageSelected(indexOf(item), item, title));
    }

    private int indexOf(ListItem page) {
        List<Entry> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).item == page) {
                return i;
            }
        }
        return -1;
    }
}
