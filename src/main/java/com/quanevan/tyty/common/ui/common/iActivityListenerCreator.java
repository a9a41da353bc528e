package com.quanevan.tyty.common.ui.common;

import com.quanevan.common.UI.activity.ActivityLauncher;

import java.io.Serializable;

/**
 * Passed to a started screen in its intent; the screen calls create with its own launcher to build
 * the listener that handles its selection. Implementations may capture only serializable state.
 */
public interface iActivityListenerCreator<RETURN_TYPE> extends Serializable {
    RETURN_TYPE create(ActivityLauncher launcher);
}
