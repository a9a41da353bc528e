package listener;

/**
 * Told when the user asks to look up a word of the point-read bubble.
 */
public interface ScaleListener {

    void onWordSelected(String word);
}
