/*
 * Forwards the point-audio validity query to another iPointRecordAudioData held only through a
 * weak reference. The adapter therefore does not keep that source alive, and it answers false once
 * the source has been collected.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.pointread;

import java.lang.ref.WeakReference;

public class PointRecordAudioDataAdapter implements iPointRecordAudioData {
    private WeakReference<iPointRecordAudioData> mWeakAudioData;

    public PointRecordAudioDataAdapter(iPointRecordAudioData audioData) {
        this.mWeakAudioData = new WeakReference(audioData);
    }

    public boolean isPageItemAudioValid(int pageIndex, int itemIndex) {
        iPointRecordAudioData audioData = this.mWeakAudioData.get();
        return audioData != null ? audioData.isPageItemAudioValid(pageIndex, itemIndex) : false;
    }
}
