package logging;

/**
 * Turns LogUtils output on and off; on until setEnabled(false).
 */
public class LogSwitch {
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
