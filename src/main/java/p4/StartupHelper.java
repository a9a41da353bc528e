package p4;

/**
 * Holds the start parameter the splash decides on: whether this start takes the portrait (phone)
 * screens. The splash sets it, then hands the result to the app's shared state.
 */
public class StartupHelper {

    private static boolean portrait;

    public static void configure(boolean portraitStart) {
        portrait = portraitStart;
    }

    public static boolean resolveStartup() {
        return portrait;
    }
}
