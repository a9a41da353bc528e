package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.fakelistener;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.iPhotoShowAudioPlayerListener;

/**
 * A listener that ignores every callback, standing in where no listener was given.
 */
public class FakePhotoShowAudioPlayerListener implements iPhotoShowAudioPlayerListener {
    @Override
    public void onAudioPlayAtIndex(int index) {
    }

    @Override
    public void onAudioStartAtIndex(int index) {
    }

    @Override
    public void onAudioStopAtIndex(int index) {
    }

    @Override
    public void onAudioFinishAtIndex(int index) {
    }

    @Override
    public void onAudioFinishAll() {
    }

    @Override
    public void onPlayerStop() {
    }
}
