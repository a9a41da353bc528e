package picture;

/**
 * A pending picture load that its page can call off: a called-off load decodes nothing and
 * reports itself as cancelled.
 */
public interface BitmapLoader {

    void cancel();

    boolean isCancelled();
}
