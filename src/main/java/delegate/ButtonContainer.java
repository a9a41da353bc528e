package delegate;

/**
 * What the video-recording screen records over: it owns the content under the pen (pages, a
 * question), takes the pen's colour and size, undo and clear while the whiteboard is closed, and
 * gets the recorded video once it is uploaded.
 */
public interface ButtonContainer {

    /** True when the content has more than one page to turn. */
    default boolean hasMultiplePages() {
        return false;
    }

    void setPaintSize(int size);

    void setPaintColor(int color);

    /** The text of the confirmation shown when the user leaves a started recording. */
    String getExitMessage();

    void clear();

    void undo();

    /** The recording was uploaded: the local file and its address. */
    void onVideoUploaded(String videoPath, String url);

    /** The whiteboard was opened over the content. */
    default void onWhiteboardOpened() {
    }
}
