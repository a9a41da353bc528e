package ParamUtils;

import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Small text and collection helpers shared across the code: joining values into a string or a
 * builder, trimming a string's tail, taking an element from a list's end, local-path checks, a
 * one-entry map and the error thrown for an element where none may be.
 */
public class TextJoiner {
    protected TextJoiner() {
    }

    // ---- joining ----

    /**
     * The values one after another, null written as "null".
     */
    public static String concat(Object... parts) {
        return concatToBuilder(parts).toString();
    }

    public static StringBuilder concatToBuilder(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /**
     * The number after the prefix: (5, "0") gives "05".
     */
    public static String joinLong(long value, String prefix) {
        return prefix + value;
    }

    public static String prefixed(String prefix, String name) {
        return prefix + name;
    }

    /**
     * Appends the values to builder and returns it.
     */
    public static StringBuilder appendTo(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static String t(StringBuilder builder, Object a, Object b, Object c) {
        return appendTo(builder, a, b, c).toString();
    }

    /**
     * The text without its last count characters, from start.
     */
    public static String removeTail(int count, int start, String text) {
        return text.substring(start, text.length() - count);
    }

    /**
     * Logs e after message under tag.
     */
    public static void logError(Throwable e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e).toString(), e);
    }

    // ---- numbers and lists ----

    /**
     * The size of each of count cells sharing total with gaps gaps of margin between them.
     */
    public static int cellSize(int gaps, int margin, int total, int count) {
        return (total - gaps * margin) / count;
    }

    /**
     * The element fromEnd places from the end of the list: 1 is the last.
     */
    public static Object getFromEnd(int fromEnd, List<?> list) {
        return list.get(list.size() - fromEnd);
    }

    public static <K, V> Map<K, V> mapOf(K key, V value) {
        Map<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * The error for a collection that should be empty but has the iterator's next element.
     */
    public static IllegalStateException createException(Iterator<?> iterator) {
        return new IllegalStateException("Unexpected element " + iterator.next());
    }

    // ---- paths ----

    /**
     * Whether the path is a file on this device rather than a web address.
     */
    public static boolean isLocalPath(String path) {
        return path != null && !path.startsWith("http://") && !path.startsWith("https://");
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Whether the path is a local file that is there to upload.
     */
    public static boolean isUploadable(String path) {
        return isLocalPath(path) && exists(path);
    }
}
