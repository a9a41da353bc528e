package search;

/** Hears a list's keyword search: a keyword to filter by, or the filter cleared. */
public interface SearchListener {
    void setKeyword(String keyword);

    void clearKeyword();
}
