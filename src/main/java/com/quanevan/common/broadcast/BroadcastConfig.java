/*
 * Holds whether an app download is running. The constructor does not call load and the setter does
 * not save, so the flag starts false and lives only in memory unless load or save is called.
 */
package com.quanevan.common.broadcast;

import android.content.Context;

import com.quanevan.common.config.ConfigBase;

public class BroadcastConfig extends ConfigBase {

    public boolean isRunningDownloadApp = false;

    public BroadcastConfig(Context context) {
        super(context);
    }

    public boolean isRunningDownloadApp() {
        return isRunningDownloadApp;
    }

    public void setRunningDownloadApp(boolean runningDownloadApp) {
        isRunningDownloadApp = runningDownloadApp;
    }


}
