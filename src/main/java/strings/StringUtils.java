package strings;

public class StringUtils extends utils.StringUtils {

    /** Keeps only letters, digits and Chinese characters (the remark dimension titles). */
    public static String filter(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5]", "");
    }
}
