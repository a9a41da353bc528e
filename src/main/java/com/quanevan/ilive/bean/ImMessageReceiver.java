/*
 * Forwards received course messages to a wrapped listener until release() clears it; after that,
 * messages are dropped.
 */
package com.quanevan.ilive.bean;

import listener.ReceiveListener;

public class ImMessageReceiver implements iReceiveImMessageHolder, ReceiveListener {

    private ReceiveListener mListener;

    public ImMessageReceiver(ReceiveListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(CourseIMRecData msg) {
        // Reads the field once so the check and the call use the same listener even if release()
        // runs meanwhile.
        ReceiveListener listener = mListener;
        if (listener != null) {
            listener.onReceive(msg);
        }
    }

    @Override
    public void release() {
        mListener = null;
    }
}
