package pointread;

/**
 * Answers whether the point at position on a page has audio to play, which highlights it.
 */
public interface AudioPlaybackListener {

    boolean isPlayable(int currentPage, int position);
}
