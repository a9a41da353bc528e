package c9;

/**
 * Told when a recorder's session starts or stops recording, and whether the take succeeded.
 */
public interface SessionListener {

    void onRecordState(boolean start);

    void onRecordResult(boolean success);
}
