package celladapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes a fixed cell of a list (a header row): its view, whose tag is the cell object of class
 * getCellClass, and its contents for a position.
 */
public interface BookUtils<C> {

    View createView(LayoutInflater inflater, ViewGroup parent);

    Class<C> getCellClass();

    void bindView(int position, Object itemData, C cell, boolean selected);
}
