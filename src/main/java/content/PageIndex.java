package content;

/**
 * Where a page stands in its lesson: its index (from 0) among the lesson's pages.
 */
public class PageIndex {
    private final int count;
    private final int index;

    public PageIndex(int count, int index) {
        this.count = count;
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }
}
