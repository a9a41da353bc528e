/*
 * Holds the activity-starter implementations for class, textbook-area and user screens, and
 * reports which UI generation is active.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.activitystarter.iClassActivityStarter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.activitystarter.iTextBookAreaActivityStarter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.activitystarter.iUserActivityStarter;

public class ActivityClass {
    public iClassActivityStarter classActivityStarter;
    public iTextBookAreaActivityStarter textBookAreaStarter;
    public iUserActivityStarter userActivityStarter;

    /**
     * UI4 is checked first, so it wins when both flags are on. With neither flag on, the legacy
     * 2.0 value is returned.
     */
    public String getCurrentUIVersion() {
        if(Global.useUI4()){
            return "3.1";
        }
        if (Global.useNewUI()) {
            return "3.0";
        }
        return "2.0";
    }
}
