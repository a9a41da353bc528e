package com.quanevan.tyty.inst.activity.main;

import android.content.Intent;
import android.util.Log;

/**
 * Where the home hands the results of the screens it opened. Stand-in: nothing in the tree opens a
 * screen for a result from the home or says who takes it, so results are logged.
 */
public class ActivityHelper {
    private static final String TAG = "ActivityHelper";

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "result " + requestCode + ": " + resultCode);
    }
}
