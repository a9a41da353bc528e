/*
 * Callbacks for indexed audio playback events: an item playing, starting, stopping or finishing,
 * the whole sequence finishing, and the player stopping.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow;

public interface iPhotoShowAudioPlayerListener {
	public void onAudioPlayAtIndex(int index);

	public void onAudioStartAtIndex(int index);

	public void onAudioStopAtIndex(int index);

	public void onAudioFinishAtIndex(int index);

	public void onAudioFinishAll();

	public void onPlayerStop();

}
