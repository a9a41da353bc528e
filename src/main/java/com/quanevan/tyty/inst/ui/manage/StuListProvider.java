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

    /** Searches the page for the key; fromStart drops the results shown before. A page that doesn't search ignores it. */
    default void search(String key, boolean fromStart) {
    }

    /** Drops the search results. */
    default void clearResults() {
    }

    /** Hides the search results. */
    default void hideResults() {
    }

    /** Shows the results while a search is active and hides them otherwise. */
    default void setSearchActive(boolean active) {
    }
}
