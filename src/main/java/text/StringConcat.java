package text;

/**
 * Joins strings in order (the log's group key: topic, "_", source).
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
