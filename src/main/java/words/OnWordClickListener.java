package words;

/**
 * Told of a tapped word in a text; done, when run, takes the word's tap mark away again.
 */
public interface OnWordClickListener {
    void onWordClick(String word, Runnable done);
}
