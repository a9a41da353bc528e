package hh;

/**
 * Gives the current count of answers in a row that ReplyAnsweringCorrectlyView shows as a combo.
 */
public interface CountSource {
    int getCount();
}
