/*
 * Shared request codes and the list of permissions that must all be granted; static and mutable.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.permission;

public class LSPermissionsConfig {

    public static int sRequestCode = 0x5555;
    public static int sRequestCodeForLive = 0x5556;

    public static String[] sNeedFullPermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
}
