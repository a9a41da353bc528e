package logging;

public class AppConfig {

    /**
     * The text a log line shows for any value, "null" for null.
     */
    public static String stringify(Object value) {
        return String.valueOf(value);
    }
}
