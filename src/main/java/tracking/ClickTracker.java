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

    public static void trackFocus(View view, boolean hasFocus) {
        onFocusChange(view, hasFocus);
    }

    public static void onCheckedChanged(View button, boolean checked) {
        log("checked", button, checked);
    }

    public static void onButtonCheckedChanged(View button, boolean checked) {
        onCheckedChanged(button, checked);
    }

    public static void trackCheck(View button, boolean checked) {
        onCheckedChanged(button, checked);
    }

    public static void trackCheckedChanged(View button, boolean checked) {
        onCheckedChanged(button, checked);
    }

    public static void onGroupCheckedChanged(View group, int checkedId) {
        log("group-checked", group, checkedId);
    }

    public static void onItemClick(View parent, View view, int position, long id) {
        log("item-click", parent, position);
    }

    public static void trackItemClick(View parent, View view, int position, long id) {
        onItemClick(parent, view, position, id);
    }

    public static void trackItemSelected(View parent, View view, int position, long id) {
        log("item-selected", parent, position);
    }

    public static void onStopTrackingTouch(View seekBar) {
        log("seek", seekBar, null);
    }

    public static void trackSeekBar(View seekBar) {
        onStopTrackingTouch(seekBar);
    }

    public static void trackSeek(View seekBar) {
        onStopTrackingTouch(seekBar);
    }

    public static void trackStopTrackingTouch(View seekBar) {
        onStopTrackingTouch(seekBar);
    }

    public static void record(View seekBar) {
        onStopTrackingTouch(seekBar);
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

    public static void handleResume(Object fragment) {
        onFragmentResume(fragment);
    }

    public static void trackResume(Object fragment) {
        onFragmentResume(fragment);
    }

    public static void handlePause(Object fragment) {
        onFragmentPause(fragment);
    }

    public static void trackPause(Object fragment) {
        onFragmentPause(fragment);
    }

    public static void handleHiddenChanged(Object fragment, boolean hidden) {
        onFragmentHiddenChanged(fragment, hidden);
    }

    public static void trackHidden(Object fragment, boolean hidden) {
        onFragmentHiddenChanged(fragment, hidden);
    }

    public static void trackHiddenChanged(Object fragment, boolean hidden) {
        onFragmentHiddenChanged(fragment, hidden);
    }

    public static void handleUserVisibleHint(Object fragment, boolean visible) {
        onFragmentUserVisibleHint(fragment, visible);
    }

    public static void trackUserVisible(Object fragment, boolean visible) {
        onFragmentUserVisibleHint(fragment, visible);
    }

    public static void trackVisibility(Object fragment, boolean visible) {
        onFragmentUserVisibleHint(fragment, visible);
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

    public static void load(Object target, String url) {
        loadUrl(target, url);
    }

    public static void run(Object target, String url) {
        loadUrl(target, url);
    }

    public static void open(Object target, String url) {
        loadUrl(target, url);
    }

    public static void bindUrl(Object target, String url) {
        loadUrl(target, url);
    }

    public static void showWebView(Object target, String url) {
        loadUrl(target, url);
    }

    public static void trackWebView(Object target, String url) {
        loadUrl(target, url);
    }

    public static void track(Object target, String url) {
        loadUrl(target, url);
    }
}
