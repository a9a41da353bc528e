/*
 * Abstract listener with one method for delivered events and one for errors.
 */
package app.codec;

import events.Event;

public abstract class EventCallback {

    public abstract void onEvent(Event event);

    public abstract void onError(Throwable error);
}
