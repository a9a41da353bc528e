package fj;

import com.quanevan.tyty.common.model.ListDataSource;

import ba.PagedDataSource;

/**
 * The list a selection screen (SelectActivity) pages through and picks from: it loads the pages,
 * builds the cells, narrows the list by a keyword, toggles picks and confirms them.
 */
public interface PaperSelectionSource<T> extends ListDataSource<T>, PagedDataSource<T> {
    String getTitle();

    void setKeyword(String keyword);

    void clearKeyword();

    /** Returns whether the pick changed. */
    boolean toggleSelection(int position, T item);

    void confirm(String comment);
}
