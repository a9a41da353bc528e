package tracking;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The tracking hooks at the top of the app's handlers. Each interaction hook (click, focus,
 * checked state, item pick, seek, fragment shown or hidden) records what the user did to the log;
 * none of them changes what the handler goes on to do. The web hooks stand where the handler
 * loads a page: they load the URL into their target, a WebView or any helper with loadUrl(String).
 */
public class ClickTracker {
    private static final String TAG = "ClickTracker";

    protected ClickTracker() {
    }

    private static String describe(Object target) {
        if (target == null) {
            return "null";
        }
        String name = target.getClass().getSimpleName();
        if (target instanceof View && ((View) target).getId() != View.NO_ID) {
            try {
                name += "#" + ((View) target).getResources().getResourceEntryName(((View) target).getId());
            } catch (Resources.NotFoundException e) {
                name += "#" + ((View) target).getId();
            }
        }
        return name;
    }

    private static void log(String event, Object target, Object value) {
        Log.d(TAG, event + " " + describe(target) + (value == null ? "" : " " + value));
    }

    public static void onClick(View view) {
        log("click", view, null);
    }

    public static void onFocusChange(View view, boolean hasFocus) {
        log("focus", view, hasFocus);
    }

    public static void onCheckedChanged(View button, boolean checked) {
        log("checked", button, checked);
    }

    public static void onGroupCheckedChanged(View group, int checkedId) {
        log("group-checked", group, checkedId);
    }

    public static void onItemClick(View parent, View view, int position, long id) {
        log("item-click", parent, position);
    }

    public static void trackItemSelected(View parent, View view, int position, long id) {
        log("item-selected", parent, position);
    }

    public static void onStopTrackingTouch(View seekBar) {
        log("seek", seekBar, null);
    }

    /**
     * A touch event or a seek bar handed in by a dispatch or seek handler.
     */
    public static void track(Object source) {
        log("touch", source, null);
    }

    public static void onFragmentResume(Object fragment) {
        log("fragment-resume", fragment, null);
    }

    public static void onFragmentPause(Object fragment) {
        log("fragment-pause", fragment, null);
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
        log("fragment-hidden", fragment, hidden);
    }

    public static void onFragmentUserVisibleHint(Object fragment, boolean visible) {
        log("fragment-visible", fragment, visible);
    }

    /**
     * Loads url into target: a WebView directly, anything else through its loadUrl(String).
     */
    public static void loadUrl(Object target, String url) {
        log("load-url", target, url);
        if (target == null) {
            return;
        }
        if (target instanceof WebView) {
            ((WebView) target).loadUrl(url);
            return;
        }
        try {
            Method load = target.getClass().getMethod("loadUrl", String.class);
            load.invoke(target, url);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalArgumentException(target.getClass().getName() + " cannot load a URL", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

}
