package com.quanevan.start;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The chat (Hyphenate) client under the start command: its native code loads only on a device,
 * where the Flutter side initialises it, so here nothing does. It keeps no connection listeners
 * and is not connected, so the real dialogue's screens that watch it open, while the spoken lines
 * (RealDialogueActivity) still need a device.
 */
@Implements(EMClient.class)
public class OfflineChatClient {
    @Implementation
    protected void addConnectionListener(EMConnectionListener listener) {
    }

    @Implementation
    protected void removeConnectionListener(EMConnectionListener listener) {
    }

    @Implementation
    protected boolean isConnected() {
        return false;
    }
}
