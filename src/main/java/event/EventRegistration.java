package event;

/**
 * A listener registered for one event id. unregister() stops further deliveries.
 */
public interface EventRegistration {
    int getEventId();

    void unregister();
}
