package pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and fills the page views of an ItemPagerAdapter: one view per item.
 */
public interface ItemBinder<T> {

    View createView(LayoutInflater inflater, ViewGroup parent);

    void bindView(int index, View view, T item);

    /** The page at index leaves the pager; a binder holding nothing for it does nothing. */
    default void releaseView(int index, View view) {
    }
}
