package picker;

/**
 * The hours of the day that lesson start times are offered between (both included).
 */
public class DubData {
    public static final int START_HOUR = 0;
    public static final int END_HOUR = 23;
}
