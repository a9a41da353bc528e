/*
 * Application subclass that only defers to the default onCreate.
 */
package com.quanevan.appplugin.lingshiappplugin;

import android.app.Application;

public class PluginApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
