package refresh;

/**
 * A screen or panel that can reload what it shows; a screen with nothing to reload keeps the empty
 * refresh().
 */
public interface Refreshable {

    default void refresh() {
    }
}
