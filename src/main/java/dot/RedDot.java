package dot;

import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One red dot of the home screen: a count, set directly or kept as the number of items added
 * under keys, shown on the views it is bound to. refresh runs the dot's loader, when it has one.
 */
public class RedDot {

    private final DotBoard board;
    private final Runnable loader;
    private int count;
    private final Map<String, Set<Object>> items = new HashMap<>();

    RedDot(DotBoard board, Runnable loader) {
        this.board = board;
        this.loader = loader;
    }

    /** Shows the dot on the view, without its number. */
    public void bind(View view) {
        bind(view, false);
    }

    /** Shows the dot on the view, with its number when showCount. */
    public void bind(View view, boolean showCount) {
        board.bind(view, this, this::getCount, showCount, false);
    }

    /** Shows the dot on an entry (a tab, a button, a row): the entry stays as it is and carries the dot. */
    public void bindEntry(View entry) {
        board.bind(entry, this, this::getCount, false, true);
    }

    /** Takes the dot off the view; the view keeps the other dots bound to it. */
    public void unbind(View view) {
        board.unbind(view, this);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        board.showAll();
    }

    /** Counts the item under the key; an item already there counts once. */
    public void add(String key, Object item) {
        Set<Object> set = items.get(key);
        if (set == null) items.put(key, set = new HashSet<>());
        set.add(item);
        countItems();
    }

    /** Puts these items under the key in place of the ones there; an item counts once. */
    public void put(String key, java.util.Collection<?> list) {
        items.put(key, new HashSet<Object>(list));
        countItems();
    }

    public void remove(String key, Object item) {
        Set<Object> set = items.get(key);
        if (set != null) set.remove(item);
        countItems();
    }

    /** Drops every item and the count; the views stay bound. */
    public void reset() {
        items.clear();
        setCount(0);
    }

    /** Drops the count and the items; the views stay bound, so a dot put on an entry elsewhere stays there. */
    public void clear() {
        reset();
    }

    /** Loads the count again, for a dot that has a loader. */
    public void refresh() {
        if (loader != null) loader.run();
    }

    private void countItems() {
        int n = 0;
        for (Set<Object> set : items.values()) n += set.size();
        setCount(n);
    }
}
