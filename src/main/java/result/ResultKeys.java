package result;

/** Keys of the word-book picker's result. */
public final class ResultKeys {

    /** True when a book was picked. */
    public static final String KEY_RESULT_OK = "kResultOk";

    /** The book picked on the recently-used page (a WordBook), or none. */
    public static final String KEY_SELECTED_BOOK = "kSelectedBook";

    private ResultKeys() {
    }
}
