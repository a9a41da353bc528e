/*
 * Maps each StreamState ordinal to a switch case number, 1 through 4 in declaration order.
 */
package core;

public abstract class StreamStateMapping {
    // Switch case index for each StreamState ordinal.
    public static final int[] $SwitchMap$core$StreamState;

    static {
        // Slots start at 0. A constant missing at runtime throws NoSuchFieldError, which is
        // caught, so that slot stays 0 and the others are still filled.
        int[] mapping = new int[StreamState.values().length];
        try {
            mapping[StreamState.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamState.FRAME_INFO_COMPLETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamState.STREAM_RESULTS_COMPLETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamState.COMPLETE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$core$StreamState = mapping;
    }
}
