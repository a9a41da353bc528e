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
        board.bind(view, this, this::getCount, showCount);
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

    /** Drops the count and the items and takes the dot off its views. */
    public void clear() {
        items.clear();
        count = 0;
        board.unbind(this);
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
