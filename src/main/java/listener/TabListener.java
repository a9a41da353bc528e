package listener;

/**
 * The word-book picker screen as its recently-used page sees it: told once that page has found
 * no book to show, so the picker can move on to the next tab.
 */
public interface TabListener {

    void onTabsReady();
}
