package a5;

/**
 * Text helpers for log and lesson text.
 */
public class NumberFormatUtils {

    /**
     * The throwable's first frames, one "at ..." line each, at most depth of them.
     */
    public static String stackTraceString(Throwable error, int depth) {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] frames = error.getStackTrace();
        for (int i = 0; i < frames.length && i < depth; i++) {
            sb.append("at ").append(frames[i]).append('\n');
        }
        return sb.toString();
    }

    /**
     * The text with the tag taken out. Where the tag stands, the blanks and line breaks after it
     * go with it; a text without the tag only loses its leading blanks. An unreadable text gives "".
     */
    public static String getTagValue(String text, String tag) {
        try {
            if (text.contains(tag)) {
                return text.replaceAll("(?<=" + java.util.regex.Pattern.quote(tag) + ")[\\r\\n\\s]+", "").replace(tag, "");
            }
            return text.replaceAll("^\\s+", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
