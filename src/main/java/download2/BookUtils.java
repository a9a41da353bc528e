package download2;

/**
 * One timed step of a tracked action, in milliseconds; an end time of 0 marks a step still
 * running. Its text goes into the time-tracking log.
 */
public class BookUtils {
    public String tag;
    public long startTime;
    public long endTime;

    @Override
    public String toString() {
        if (endTime != 0) {
            return String.format("Finished time: %f , %s", 0.001 * (endTime - startTime), tag);
        }
        return String.format("Running since: %d , %s", startTime, tag);
    }
}
