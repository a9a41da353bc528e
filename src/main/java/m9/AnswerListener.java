package m9;

/**
 * The speech evaluation of one recorded reading, with its score on the app's 0..100 scale.
 */
public interface AnswerListener extends model.AnswerListener {

    int getScore();
}
