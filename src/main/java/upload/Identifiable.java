package upload;

/**
 * A model with an id that identifies it in lists and caches.
 */
public interface Identifiable {
    String getID();
}
