package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.core.app.ActivityCompat;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.checker.StandardChecker;

import java.util.Arrays;
import java.util.List;

/**
 * Entry point of the runtime-permission requests.
 */
public class AndPermission {

    private AndPermission() {
    }

    public static Request with(Context context) {
        return new Request(context);
    }

    /**
     * True when one of the permissions is not held and the system would not explain it again
     * (the user chose "don't ask again", or it was never asked). False without an activity.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        return hasAlwaysDeniedPermission(context, Arrays.asList(permissions));
    }

    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        for (String permission : new StandardChecker().getDeniedPermissions(context, permissions)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
