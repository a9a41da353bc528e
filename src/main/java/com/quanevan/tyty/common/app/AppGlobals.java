package com.quanevan.tyty.common.app;

/**
 * The app's shared state under the name some screens use; see AppContext.
 */
public class AppGlobals extends AppContext {

    /** The split screens show their title in the header (an app-variant switch); set by the build, off here. */
    public static boolean titleShown;

    public static boolean isTitleShown() {
        return titleShown;
    }
}
