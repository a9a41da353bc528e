package picture;

/**
 * One picture load of a page; cancel may come from any thread.
 */
public class BitmapTask implements BitmapLoader {

    private volatile boolean cancelled;

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
