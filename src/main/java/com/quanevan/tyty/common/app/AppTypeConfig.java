package com.quanevan.tyty.common.app;

/**
 * The build's identity: its app type and whether it is a kids (student) app. The app's initializer
 * fills it in; apply() puts it into the shared state before the first screen sets itself up.
 */
public class AppTypeConfig {

    public String appType = "0";
    public boolean kidsApp;

    public void apply() {
        AppContext.flags.appInfo.appType = appType;
        AppContext.flags.kidsApp = kidsApp;
    }
}
