/*
 * Lists three capture phases in a fixed order and exposes them through a prebuilt entries
 * collection.
 */
package app.camera;

public enum CapturePhase {
    PRE_CAPTURE,
    MAIN_CAPTURE,
    POST_CAPTURE;

    public static B7.a_2 getEntries() {
        return $ENTRIES;
    }

    private static final B7.a_2 $ENTRIES = q8.a_2.a(values());
}
