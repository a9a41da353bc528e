/*
 * Declares one callback, onReceiveCurrentHeartBeat, taking a boolean hasRepeat.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture;

public interface iLinkMicHeartBeatListener {
	void onReceiveCurrentHeartBeat(boolean hasRepeat);
}
