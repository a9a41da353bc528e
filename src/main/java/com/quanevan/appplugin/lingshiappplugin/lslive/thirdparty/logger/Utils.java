package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger;

import java.util.Arrays;

public final class Utils {
    private Utils() {
    }

    /**
     * Arrays are written element by element; null gives "null".
     */
    public static String toString(Object object) {
        if (object == null) {
            return "null";
        }
        if (!object.getClass().isArray()) {
            return object.toString();
        }
        if (object instanceof boolean[]) return Arrays.toString((boolean[]) object);
        if (object instanceof byte[]) return Arrays.toString((byte[]) object);
        if (object instanceof char[]) return Arrays.toString((char[]) object);
        if (object instanceof short[]) return Arrays.toString((short[]) object);
        if (object instanceof int[]) return Arrays.toString((int[]) object);
        if (object instanceof long[]) return Arrays.toString((long[]) object);
        if (object instanceof float[]) return Arrays.toString((float[]) object);
        if (object instanceof double[]) return Arrays.toString((double[]) object);
        return Arrays.deepToString((Object[]) object);
    }

    static String levelName(int priority) {
        switch (priority) {
            case Logger.VERBOSE: return "VERBOSE";
            case Logger.DEBUG: return "DEBUG";
            case Logger.INFO: return "INFO";
            case Logger.WARN: return "WARN";
            case Logger.ERROR: return "ERROR";
            case Logger.ASSERT: return "ASSERT";
            default: return "UNKNOWN";
        }
    }
}
