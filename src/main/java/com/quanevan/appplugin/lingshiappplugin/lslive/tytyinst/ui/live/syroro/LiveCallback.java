/*
 * Groups single-method callbacks for entering and exiting a room and for a remote user's entry,
 * each reporting one value.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro;

public class LiveCallback {
    public interface EnterRoomCallback {

        void onResult(boolean result);
    }

    public interface ExitRoomCallback {
        void onFinish(boolean success);
    }

    public interface RemoteEnterRoomCallback {
        void onSuccess(String userId);
    }
}
