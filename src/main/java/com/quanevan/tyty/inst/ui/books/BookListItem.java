package com.quanevan.tyty.inst.ui.books;

/** A book-category tab with an arrow, under the name the book picker dialog uses. */
public interface BookListItem extends BookCategoryView {
}
