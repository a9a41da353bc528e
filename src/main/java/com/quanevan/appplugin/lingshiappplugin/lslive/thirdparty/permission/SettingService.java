package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission;

/**
 * Opens the system page where the user grants the app's permissions by hand.
 */
public interface SettingService {
    void execute(int requestCode);

    void cancel();
}
