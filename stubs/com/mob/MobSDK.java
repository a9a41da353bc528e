// Stands for: MobSDK (com.mob.MobSDK): the user's answer to the privacy policy, kept here; the
// SDK's server is not reached.
package com.mob;

import android.os.Handler;
import android.os.Looper;

public class MobSDK {
    private static Boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(null));
        }
    }

    public static Boolean isPolicyGranted() {
        return policyGranted;
    }
}
