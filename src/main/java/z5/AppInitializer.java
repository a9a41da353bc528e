package z5;

import android.app.Application;

import com.quanevan.tyty.common.app.AppContext;

/**
 * Sets up the app's shared state when the process starts, before any screen runs: this app's
 * identity (the KLXT kids app, type "6"), then the flags, paths, session and settings that the
 * splash and the startup pipeline read. The type is in place before init, which hands it to the
 * service layer's requests.
 */
public class AppInitializer {

    /** Set once the process has been initialised. */
    public static boolean initialized = false;

    public static void initialize(Application application) {
        AppContext.flags.config.appType = "6";
        AppContext.flags.config.kidsApp = true;
        AppContext.flags.config.apply();
        AppContext.init(application);
        initialized = true;
    }
}
