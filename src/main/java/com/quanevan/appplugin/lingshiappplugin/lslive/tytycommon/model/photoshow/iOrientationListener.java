/*
 * Callback that OrientationEventHelper calls with the new orientation and its updated flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow;

public interface iOrientationListener{
	public void onOrientationChanged(int orientation, boolean isInit);
}
