package wordsearch;

import words.OnWordClickListener;

/**
 * Told the word tapped in a text of tappable words (SpanUtils.buildClickableWords), to look it up;
 * dismissAll takes the tap's tint away again.
 */
public interface WordSearchHandler extends OnWordClickListener {

    void searchWords(String word, Runnable dismissAll);

    @Override
    default void onWordClick(String word, Runnable done) {
        searchWords(word, done);
    }
}
