package evaluation;

/**
 * The speech evaluation of one recorded reading under the name the word screen gives it.
 */
public interface AnswerListener extends m9.AnswerListener {
}
