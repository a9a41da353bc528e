package loaders;

/**
 * Told once a removal has been answered; success is false when it failed.
 */
public interface DeleteCallback {
    void onDeleted(boolean success);
}
