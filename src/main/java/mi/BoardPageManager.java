package mi;

import java.util.ArrayList;
import java.util.List;

/**
 * Cleans a list read from a service response before a screen shows it.
 */
public class BoardPageManager {

    /**
     * The list without its null entries; a missing (null) list gives an empty one, so callers can
     * test and show the result as it is.
     */
    public static <T> List<T> filter(List<T> list) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (T item : list) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }
}
