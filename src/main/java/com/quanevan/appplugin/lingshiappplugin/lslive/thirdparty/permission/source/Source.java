/*
 * Abstract host through which the permission code reaches a Context and starts activities.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.source;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

public abstract class Source {
    public abstract Context getContext();

    public abstract void startActivityForResult(Intent intent, int requestCode);

    public abstract void startActivity(Intent intent);

    /**
     * Invokes a public shouldShowRequestPermissionRationale method on the PackageManager's runtime
     * class by reflection; any exception, including a missing method or an unboxing failure,
     * yields false.
     */
    public final boolean isShowRationalePermission(String permission) {
        PackageManager pm = getContext().getPackageManager();
        Class<?> aClass = pm.getClass();
        try {
            Method method = aClass.getMethod("shouldShowRequestPermissionRationale", String.class);
            if (!method.isAccessible())
                method.setAccessible(true);
            return (boolean) method.invoke(pm, permission);
        } catch (Exception ignored) {
        }
        return false;
    }
}
