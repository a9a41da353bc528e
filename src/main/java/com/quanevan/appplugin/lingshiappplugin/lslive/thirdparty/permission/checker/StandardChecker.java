package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the system whether the app holds permissions.
 */
public class StandardChecker {

    public boolean hasPermission(Context context, String... permissions) {
        return getDeniedPermissions(context, Arrays.asList(permissions)).isEmpty();
    }

    public boolean hasPermission(Context context, List<String> permissions) {
        return getDeniedPermissions(context, permissions).isEmpty();
    }

    /**
     * The permissions the app does not hold, in the given order.
     */
    public List<String> getDeniedPermissions(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
