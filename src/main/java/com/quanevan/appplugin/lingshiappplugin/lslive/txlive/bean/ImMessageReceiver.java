/*
 * Forwards received course messages to the listener given at construction until release drops it.
 * Messages arriving after release are ignored.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;

public class ImMessageReceiver implements iReceiveImMessageHolder, iReceiveCustomMessageListener {
    private iReceiveCustomMessageListener mListener;

    public ImMessageReceiver(iReceiveCustomMessageListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(CourseIMRecData msgData) {
        // Copying the field into a local means the null check and the call use one reference, even
        // if release runs in between.
        iReceiveCustomMessageListener listener = mListener;
        if (null != listener) listener.onReceive(msgData);
    }

    @Override
    public void release() {
        mListener = null;
    }
}
