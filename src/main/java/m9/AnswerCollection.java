package m9;

import java.util.ArrayList;

/**
 * The scoring results of a run of takes, in the order they were added.
 */
public class AnswerCollection extends ArrayList<AnswerListener> {
}
