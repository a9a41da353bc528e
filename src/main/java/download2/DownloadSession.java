package download2;

/**
 * One tracked loading action: the object it loads for, its name, and how long it may take in
 * milliseconds. The lesson and the recording that one screen loads together belong to one
 * session, which names them in the time-tracking log.
 */
public class DownloadSession {
    public final Object owner;
    public final String tag;
    public final int timeoutMs;
    public final long startTime = System.currentTimeMillis();

    public DownloadSession(Object owner, String tag, int timeoutMs) {
        this.owner = owner;
        this.tag = tag;
        this.timeoutMs = timeoutMs;
    }
}
