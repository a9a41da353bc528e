package com.quanevan.tyty.inst.ui.word;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.WordBook;
import com.quanevan.service.media.model.WordBookType;

import java.util.List;

import listener.BookSelectListener;
import listener.TabListener;

/**
 * The word-book picker's page of recently used books. The tapped book is kept as the selected
 * one for the picker's result; with no recent book the picker is told, so it moves on to the next
 * tab. The two flags and the page the picker was opened from are kept unused: nothing in the tree
 * says what they carry.
 */
public class RecentWordBookFragment extends WordBookListPage {

    private final TabListener tabListener;
    private WordBook selectedBook;

    public RecentWordBookFragment(BaseActivity activity, boolean unusedFlag1, boolean unusedFlag2, String fromPage,
                                  BookSelectListener selectListener, TabListener tabListener) {
        super(activity, selectListener);
        this.tabListener = tabListener;
    }

    @Override
    protected String bookType() {
        return WordBookType.WORDBOOK_TYPE_RECENTLY;
    }

    @Override
    protected int categoryId() {
        return 0;
    }

    @Override
    protected void onBooksLoaded(List<WordBook> loaded) {
        if (loaded.isEmpty() && tabListener != null) tabListener.onTabsReady();
    }

    @Override
    protected void onBookClick(WordBook book) {
        selectedBook = book;
        super.onBookClick(book);
    }

    public WordBook getSelectedBook() {
        return selectedBook;
    }
}
