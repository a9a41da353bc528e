package multitype;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The rows of a list with several kinds of row, in order: each row is added with its view type.
 */
public class MultiTypeItems {

    private final List<Object> items = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();

    /** Appends one row of the view type. */
    public void add(int type, Object item) {
        items.add(item);
        types.add(type);
    }

    /** Appends each of the rows with the same view type. */
    public void addAll(int type, Collection<?> rows) {
        for (Object item : rows) {
            add(type, item);
        }
    }

    public Object get(int position) {
        return items.get(position);
    }

    public Object getItem(int position) {
        return get(position);
    }

    /** The view type the row at the position was added with. */
    public int getType(int position) {
        return types.get(position);
    }

    public int getItemType(int position) {
        return getType(position);
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.clear();
        types.clear();
    }
}
