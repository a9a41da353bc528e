package listeners;

/**
 * The screen that hosts the book fragments of its category tabs; each fragment is handed it.
 */
public interface BookListener {
}
