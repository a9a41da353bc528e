package z5;

import android.app.Application;

import com.quanevan.tyty.common.app.AppContext;

/**
 * Sets up the app's shared state when the process starts, before any screen runs: the flags,
 * paths, session and settings that the splash and the startup pipeline read, and this app's
 * identity (a kids app of type "6"), which the start screen applies.
 */
public class AppInitializer {

    /** Set once the process has been initialised. */
    public static boolean initialized = false;

    public static void initialize(Application application) {
        AppContext.init(application);
        AppContext.flags.config.appType = "6";
        AppContext.flags.config.kidsApp = true;
        initialized = true;
    }
}
