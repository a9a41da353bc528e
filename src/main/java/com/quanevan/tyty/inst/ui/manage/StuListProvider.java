package com.quanevan.tyty.inst.ui.manage;

/**
 * A page of the student chooser that lists students to pick.
 */
public interface StuListProvider<T> {

    /** Whether a search narrows the list; none does unless the page searches. */
    default boolean isSearchMode() {
        return false;
    }

    /** The view a filter popup of the page opens at; none unless the page filters. */
    default android.view.View getAnchorView() {
        return null;
    }
}
