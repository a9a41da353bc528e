package lists;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    /**
     * A copy the caller may change; null stays null.
     */
    public static <T> List<T> copyOf(List<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }
}
