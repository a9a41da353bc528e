package hb;

/**
 * Whether a playlist item's task is done, for the rows that show it.
 */
public interface ItemCompletionChecker {

    boolean isCompleted(String lessonId, String itemId);
}
