package com.quanevan.tyty.inst.ui.books;

import android.widget.ImageView;

/**
 * A book-category tab of a picker whose button carries an arrow: the arrow turns light while the
 * tab is selected.
 */
public interface BookCategoryView {
    ImageView getArrowView();
}
