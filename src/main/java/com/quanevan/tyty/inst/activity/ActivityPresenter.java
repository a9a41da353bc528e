package com.quanevan.tyty.inst.activity;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;

/**
 * Makes the home screen the app's main activity while it lives, and keeps whether it is in front.
 */
public class ActivityPresenter {
    private final BaseActivity activity;
    private boolean active;

    public ActivityPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    public void start() {
        AppContext.state.mainActivity = activity;
        active = true;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void stop() {
        active = false;
        if (AppContext.state.mainActivity == activity) {
            AppContext.state.mainActivity = null;
        }
    }
}
