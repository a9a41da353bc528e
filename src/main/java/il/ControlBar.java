package il;

/**
 * The play controls over a book's lesson: whether they show, whether they are locked against
 * taps, and whether they hide by themselves after a while.
 */
public interface ControlBar {
    void setVisible(boolean visible);

    void setLocked(boolean locked);

    void setAutoHide(boolean autoHide);
}
