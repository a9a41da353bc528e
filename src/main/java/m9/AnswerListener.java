package m9;

/**
 * The speech evaluation of one recorded reading, with its score on the app's 0..100 scale.
 */
public interface AnswerListener extends model.AnswerListener {

    int getScore();

    /** Whether the engine scored the reading and could use it. */
    default boolean isPassed() {
        return isSuccess() && isResultValid();
    }

    /** The engine's result of the reading; null where the answer keeps none. */
    default n9.AnswerSheet getResult() {
        return null;
    }

    /** The recorded audio of the reading; null where the answer keeps none. */
    default String getAudio() {
        return null;
    }
}
