package y9;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.quanevan.tyty.common.app.AppContext;

/**
 * The checks a handler makes before it acts: whether a user is logged in, whether a login action
 * is pending, and a guard against clicks that come too fast after the one before (within 500 ms
 * unless the caller names another interval). A click the guard lets through starts a new
 * interval; one it turns away does not.
 */
public class LoginChecker {
    /** Shortest time between two clicks that both count, in milliseconds. */
    public static final long CLICK_INTERVAL = 500;

    private static long lastClick = -1;
    private static final SparseArray<Long> lastClickById = new SparseArray<>();

    protected LoginChecker() {
    }

    // ---- login ----

    public static boolean isLoggedIn() {
        return AppContext.isLoggedIn();
    }

    public static boolean isLoggedIn(Context context) {
        return isLoggedIn();
    }

    public static boolean check(Context context) {
        return isLoggedIn();
    }

    /**
     * Whether a login action (the key of what to do after logging in) is waiting.
     */
    public static boolean hasLoginAction(String loginAction) {
        return !TextUtils.isEmpty(loginAction);
    }

    // ---- fast-click guard ----

    /**
     * True, and the start of a new interval, when at least intervalMs have passed since the last
     * click let through; false otherwise.
     */
    public static synchronized boolean canClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick >= 0 && now - lastClick < intervalMs) {
            return false;
        }
        lastClick = now;
        return true;
    }

    public static boolean canClick() {
        return canClick(CLICK_INTERVAL);
    }

    /**
     * The guard for one button: a click on the view with that id counts only when the last one
     * that counted is at least CLICK_INTERVAL ago. Other buttons keep their own times.
     */
    public static synchronized boolean check(View view, int id) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickById.get(id);
        if (last != null && now - last < CLICK_INTERVAL) {
            return false;
        }
        lastClickById.put(id, now);
        return true;
    }
}
