package lesson;

/**
 * One entry of the classroom catalog: the content item it opens (its index in the lesson's
 * contents), the page within that item (from 1, as text) and the title shown.
 */
public class ProcessItem {
    private final int index;
    private final String page;
    private final String title;

    public ProcessItem(int index, String page, String title) {
        this.index = index;
        this.page = page;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public String getPage() {
        return page;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
