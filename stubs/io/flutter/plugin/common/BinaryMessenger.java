// Stand-in for the Flutter embedding's BinaryMessenger: carries binary messages between the platform and Dart on named channels.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/**
 * Sends binary messages to the other side on a named channel and registers the handler that answers
 * messages arriving from it.
 */
public interface BinaryMessenger {

    /** Sends a message and ignores any reply. */
    void send(String channel, ByteBuffer message);

    /** Sends a message; callback gets the reply, or null when the other side has no handler. */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Sets (or with null clears) the handler for messages that arrive on the channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        /** A null reply means no handler answered (or the handler answered nothing). */
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
