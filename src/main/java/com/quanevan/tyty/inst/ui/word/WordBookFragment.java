package com.quanevan.tyty.inst.ui.word;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.WordBookType;

import listener.BookSelectListener;
import refresh.Refreshable;

/**
 * The word-book picker's page for one type of books (pep categories, extension types, the
 * school's books). The picker reloads it through getPresenter when its books may have changed.
 * The page the picker was opened from (fromPage) is kept unused: nothing in the tree reads it here.
 */
public class WordBookFragment extends WordBookListPage implements Refreshable {

    private final WordBookType bookType;

    public WordBookFragment(BaseActivity activity, String fromPage, WordBookType bookType, BookSelectListener selectListener) {
        super(activity, selectListener);
        this.bookType = bookType;
    }

    @Override
    protected String bookType() {
        return bookType.wordBookType;
    }

    @Override
    protected int categoryId() {
        return bookType.wordBookCategory ? bookType.categorieId : 0;
    }

    /** What reloads the page: the page itself. */
    public Refreshable getPresenter() {
        return this;
    }

    @Override
    public void refresh() {
        load();
    }
}
