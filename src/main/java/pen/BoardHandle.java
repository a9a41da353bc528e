package pen;

/**
 * The whiteboard a page reports as ready: lets the classroom follow the board's current file.
 */
public interface BoardHandle {
    void setFileInfoListener(FileInfoListener listener);
}
