package lesson;

import java.util.ArrayList;
import java.util.List;

/**
 * The classroom's open subviews, last opened on top. The one on top is the one in front.
 */
public class SubviewStack<T> {
    private final List<T> items = new ArrayList<>();

    public void push(T item) {
        items.add(item);
    }

    /**
     * Removes and returns the top entry, or null when empty.
     */
    public T pop() {
        return items.isEmpty() ? null : items.remove(items.size() - 1);
    }

    /**
     * The top entry, or null when empty.
     */
    public T peek() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    public int size() {
        return items.size();
    }
}
