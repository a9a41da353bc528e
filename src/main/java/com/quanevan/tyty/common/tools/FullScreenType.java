/*
 * Maps the full-screen off and on states to the int codes 0 and 1. statusOfValue scans the
 * constants for a matching code and falls back to CLOSE for any other number, so 7 gives CLOSE.
 */
package com.quanevan.tyty.common.tools;

public enum FullScreenType {
    CLOSE(0),
    OPEN(1);

    FullScreenType(int v) {
        this.value = v;
    }

    private int value;

    public static FullScreenType statusOfValue(int v) {
        FullScreenType[] statuss = FullScreenType.values();
        for (FullScreenType status : statuss) {
            if (status.getValue() == v) {
                return status;
            }
        }
        return CLOSE;
    }

    public int getValue() {
        return this.value;
    }
}
