package doodleapi;

/**
 * The default bodies of DoodleCallback's optional calls, for implementers that keep them.
 */
public final class DoodleCallbackHelper {

    private DoodleCallbackHelper() {
    }

    /** By default a callback shows no loading state of its own. */
    public static void onShowLoading(DoodleCallback callback, boolean show) {
    }
}
