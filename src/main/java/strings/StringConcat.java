package strings;

/**
 * Joins strings in order (protocol, "://", authority, path of a URL).
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
