/*
 * Handler callback that takes on only messages whose what is 0 and returns false for every other
 * code, so the Handler's own handleMessage runs for them.
 */
package app.handler;

import dispatch.Dispatcher;

import android.os.Handler;
import android.os.Message;

public final class MessageCallback implements Handler.Callback {

    public final Dispatcher dispatcher;

    public MessageCallback(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        Object obj = message.obj;
        // For what 0, a non-null obj ends in ClassCastException.
        if (obj != null) {
            throw new ClassCastException();
        }
        synchronized (this.dispatcher.lock) {
            throw null;
        }
    }
}
