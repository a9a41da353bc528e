package com.quanevan.tyty.inst.Utils;

import android.view.View;

/** System bar helpers for full-screen pages. */
public class SystemUiUtils {

    /** Hides the navigation bar; a swipe shows it only briefly (immersive sticky). */
    public static void hideNavigationBar(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
