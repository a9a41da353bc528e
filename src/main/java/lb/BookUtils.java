package lb;

/**
 * One entry of a search list: the name the typed text is matched against, the thing the entry
 * stands for (container), and where the latest match lies in the name.
 */
public class BookUtils {

    public String name;
    public Object container;
    /** Start and length of the typed text in name after the latest filter pass; 0, 0 when none. */
    public int matchStart;
    public int matchLength;

    public BookUtils() {
    }

    public BookUtils(String name, Object container) {
        this.name = name;
        this.container = container;
    }
}
