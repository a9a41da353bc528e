package theme;

import android.content.Context;
import android.util.Log;

import com.quanevan.tyty.common.app.AppContext;

import upload.FinishCallback;

/**
 * Applies the subject's theme (its art package) after a subject switch; the running task is
 * AppContext.themeTask until it ends or is cancelled. Stand-in: no theme package source is named
 * anywhere in the tree, so an apply ends at once, not applied.
 */
public class AudioPlayer {
    private static final AudioPlayer instance = new AudioPlayer();

    private boolean force;
    private String theme;
    private boolean cancelled;

    public static AudioPlayer getInstance() {
        return instance;
    }

    /** With force the theme is applied even when it is the one applied already. */
    public AudioPlayer setForce(boolean force) {
        this.force = force;
        return this;
    }

    /** Takes the theme of the current settings. */
    public AudioPlayer prepare() {
        theme = AppContext.theme.defaultTheme;
        cancelled = false;
        return this;
    }

    public void apply(Context context, FinishCallback callback) {
        AppContext.themeTask = this;
        Log.i("ThemeApply", "theme " + theme + (force ? " (forced)" : "") + ": no package source");
        AppContext.themeTask = null;
        if (callback != null && !cancelled) {
            callback.onFinish(false);
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
