/*
 * Immutable event holding a byte payload and a Priority, with value equality over the payload's
 * bytes rather than array identity.
 */
package event;

public final class Event {

    public final byte[] payload;

    public final Priority priority;

    public Event(Object payload, Priority priority) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        // Declared as Object but must be a byte array, or this throws ClassCastException; the
        // array is kept by reference, not copied.
        this.payload = (byte[]) payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof Event) {
                Event other = (Event) o;
                if (java.util.Arrays.equals(payload, other.payload) && priority.equals(other.priority)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // code 恒为 null，以 0 参与hash
        int h = (1000003 * 1000003 ^ java.util.Arrays.hashCode(payload)) * 1000003;
        // Priority is an enum with identity-based hashCode, so hashes are stable within one run
        // but can differ between runs.
        return priority.hashCode() ^ h;
    }

    @Override
    public final String toString() {
        // The payload prints as the array's default text, not its bytes.
        return "Event{code=null, payload=" + payload + ", priority=" + priority + "}";
    }
}
