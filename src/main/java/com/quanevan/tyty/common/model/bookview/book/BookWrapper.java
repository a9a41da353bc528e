package com.quanevan.tyty.common.model.bookview.book;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.tyty.common.model.bookview.BookItem;

/**
 * A row of the book switch list: a section title (type 1) or a book (type 2), the book marked
 * when it is the one shown.
 */
public class BookWrapper implements MultiItemEntity {
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_BOOK = 2;

    public int type;
    public String headerTitle;
    public boolean selected;
    private BookItem book;

    public BookWrapper(String headerTitle) {
        this.type = TYPE_TITLE;
        this.headerTitle = headerTitle;
    }

    public BookWrapper(BookItem book, boolean selected) {
        this.type = TYPE_BOOK;
        this.book = book;
        this.selected = selected;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    /** The section's title for a title row, the book's title for a book row. */
    public String getTitle() {
        return type == TYPE_TITLE ? headerTitle : book.getTitle();
    }

    public BookItem getBook() {
        return book;
    }
}
