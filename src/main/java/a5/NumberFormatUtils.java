package a5;

/**
 * Text helpers for log and lesson text.
 */
public class NumberFormatUtils {

    /**
     * A count as the award counters show it: above 99999 in whole thousands, truncated ("123K" for
     * 123456), else as it is (the rule of the profile's formatCount).
     */
    public static String format(int count) {
        return count > 99999 ? (count / 1000) + "K" : String.valueOf(count);
    }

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

    /**
     * The ratio rounded to scale decimals, as a whole percentage: 0.4 gives 40, and with 2
     * decimals 0.856 gives 86.
     */
    public static int toPercent(double ratio, int scale, java.math.RoundingMode mode) {
        return java.math.BigDecimal.valueOf(ratio).setScale(scale, mode).multiply(java.math.BigDecimal.valueOf(100)).intValue();
    }

    /**
     * A progress ratio sent as text, shown as a whole percentage with its sign (see toPercent):
     * "0.4" gives "40%"; empty or unreadable text gives "".
     */
    public static String formatProgress(String ratio, int scale, java.math.RoundingMode mode) {
        try {
            return toPercent(Double.parseDouble(ratio), scale, mode) + "%";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The number sent as text, rounded to scale decimals without trailing zeros; empty or
     * unreadable text gives "".
     */
    public static String formatDecimal(String value, int scale, java.math.RoundingMode mode) {
        try {
            return new java.math.BigDecimal(value.trim()).setScale(scale, mode).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A ratio sent as text, shown as a whole percentage with its sign (see toPercent): "0.375"
     * with 2 decimals gives "38%". Text that is not a number throws NumberFormatException.
     */
    public static String getDoublePercentage(String ratio, int scale, java.math.RoundingMode mode) {
        return toPercent(Double.parseDouble(ratio), scale, mode) + "%";
    }
}
