/*
 * A Serializable factory that builds a RETURN_TYPE value from an ActivityForResult, usable
 * wherever a Serializable object is required.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;

import java.io.Serializable;

public interface iActivityListenerCreator<RETURN_TYPE> extends Serializable {
    RETURN_TYPE create(ActivityForResult activityForResult);
}
